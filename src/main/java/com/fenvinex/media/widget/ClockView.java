/*
 * Draws the current time as HH:mm:ss text in a square view and refreshes it roughly every 50 ms.
 * The refresh loop is a MyHandler that starts in init(). On each message it sets calendar to the
 * current time, passes that time to the optional OnInvalidate listener, requests a redraw and
 * posts the next message. onDraw formats calendar, so what is drawn is the time taken at the last
 * tick. The handler holds the view only weakly, and the loop stops once the view has been
 * collected.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockView extends View {
    /**
     * Message code that MyHandler acts on; any other code is ignored.
     */
    public static final int NEED_INVALIDATE = 35;
    public OnInvalidate getOnInvalidate() {
        return onInvalidate;
    }

    public void setOnInvalidate(OnInvalidate onInvalidate) {
        this.onInvalidate = onInvalidate;
    }

    /**
     * Called on each tick with the new time, before calendar is updated and the view invalidated.
     */
    public interface OnInvalidate{
        void invalidate(Date date);
    }
    private Paint whiteCirclePaint;
    private Paint circlePaint;

    private Paint gradientCirclePaint;

    private Paint timePaint;
    private Paint datePaint;
    OnInvalidate onInvalidate;
    /**
     * Converted from dp to pixels for the screen density; getResources() works here because field
     * initializers run after the View constructor.
     */
    private float circleBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
            getResources().getDisplayMetrics());
    private float circlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
            getResources().getDisplayMetrics());
    private SimpleDateFormat timeSimpleDateFormat;
    private SimpleDateFormat dateSimpleDateFormat;
    /**
     * Despite the name, converts a dp value to pixels; for example 20 on a density-2 screen gives
     * 40.
     */
    public float px2sp(float pxValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue,
                getResources().getDisplayMetrics());
    }

    /**
     * Used as pixels without density conversion when the ring radius is computed.
     */
    private float whiteCircleWidth=8;

    private Calendar calendar;
    /**
     * Cycles through 1 to 60, one step per tick: at 60 it is reset to 0 and then incremented to 1.
     */
    private int percent = 0;

    private int[] gradientColorArray = new int[]{Color.parseColor("#FF6E55"), Color.parseColor("#FF1212")};

    String[] weeksStr = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public ClockView(Context context) {
        super(context);
        init();
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    private void init(){
        whiteCirclePaint=new Paint();
        whiteCirclePaint.setAntiAlias(true);
        whiteCirclePaint.setStyle(Paint.Style.STROKE);
        whiteCirclePaint.setStrokeWidth(6);
        whiteCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        gradientCirclePaint = new Paint();
        gradientCirclePaint.setStyle(Paint.Style.STROKE);
        gradientCirclePaint.setAntiAlias(true);
        gradientCirclePaint.setStrokeWidth(circleBorderWidth);
        gradientCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor("#FAFAFA"));
        circlePaint.setStrokeWidth(circleBorderWidth);


        timePaint=new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setTextSize(px2sp(20));
        timePaint.setColor(Color.parseColor("#ffffff"));




        datePaint=new Paint();
        datePaint.setAntiAlias(true);
        datePaint.setTextSize(px2sp(20));
        datePaint.setColor(Color.parseColor("#A2A2A2"));

        // Holds the time of the last tick; onDraw formats it.
        calendar = Calendar.getInstance();

        // Both formats use the default locale and time zone.
        timeSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");


        dateSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");


        // Starts the refresh loop; the handler field is already set because field initializers run
        // before the constructor body calls init().
        handler.sendEmptyMessage(NEED_INVALIDATE);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the smaller of the two sizes on both axes to keep the view square, so 400 by 300
        // becomes 300 by 300; the spec mode is not considered.
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }


    RectF circleRect;
    LinearGradient linearGradient;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring rectangle and gradient are created on the first draw only and keep that size
        // afterwards.
        if (circleRect == null) {
            circleRect = new RectF(
                    circlePadding*2,
                    circlePadding*2,
                    getMeasuredWidth() - circlePadding*2,
                    getMeasuredHeight() - circlePadding*2
            );
        }
        if (linearGradient==null){
            // Runs diagonally across the padded square; with null positions the two colours are
            // spread evenly, and CLAMP extends the end colours beyond it.
            linearGradient= new LinearGradient(
                    circlePadding,
                    circlePadding,
                    getMeasuredWidth() - circlePadding,
                    getMeasuredHeight() - circlePadding,
                    gradientColorArray, null, Shader.TileMode.CLAMP);

        }


        //中心点
        int centerX=getMeasuredWidth() / 2;
        int centerY=getMeasuredHeight() / 2;
        String time = timeSimpleDateFormat.format(calendar.getTime());
        // Half the text width, so drawing at centerX minus this centres the text horizontally;
        // centerY is the baseline, so the text sits just above the centre.
        float curTextWidth = timePaint.measureText(time)/2;

        float fontHeight = (float) Math.ceil(timePaint.getFontMetrics().descent - timePaint.getFontMetrics().ascent);
        canvas.drawText(time,centerX-curTextWidth,centerY, timePaint);


        String date = dateSimpleDateFormat.format(calendar.getTime());
        float textWidth = datePaint.measureText(date);


        float senconds=calendar.get(Calendar.SECOND)*1000+calendar.get(Calendar.MILLISECOND);
        // Maps the position within the minute to degrees: 15 s and 500 ms give 15500 / 60000 * 360
        // = 93.
        float value = (senconds / (60*1000f)) *360;
        gradientCirclePaint.setShader(linearGradient);




        int mX=getMeasuredWidth()/2;
        int mY=getMeasuredHeight()/2;
        // With a 300 px width, 16 px padding and a 28 px border on a density-2 screen this is 150
        // - 16 - 14 - 8 = 112.
        float mRadius =getMeasuredWidth()/2- circlePadding -
               circleBorderWidth/2
                -whiteCircleWidth;
        // Subtracting 90 degrees puts zero seconds at the top, since screen y grows downward;
        // multiplying by 3.14/180 approximately converts to radians.
        double hudu = (value-90)*3.14/180;
        float    endCoordinatesX = (float) (mX + mRadius * Math.cos(hudu));      //x坐标
        float   endCoordinatesY = (float) (mY + mRadius * Math.sin(hudu));



    }



    public static class MyHandler extends Handler{
        WeakReference<ClockView> softReference;
        public MyHandler(ClockView clockView) {
            softReference=new WeakReference<>(clockView);
        }
        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the view has been collected, which also ends the loop because no
            // next message is posted.
            if (msg.what==NEED_INVALIDATE&&softReference.get()!=null){
                if (softReference.get().percent>=60){
                    softReference.get().percent=0;
                }
                softReference.get().percent++;

                Date time = new Date();
                if (softReference.get().onInvalidate!=null){
                    softReference.get().onInvalidate.invalidate(time);
                }
                softReference.get().calendar.setTime(time);
                softReference.get().invalidate();

                // Posts the next tick, so the loop repeats about every 50 ms.
                sendEmptyMessageDelayed(NEED_INVALIDATE,50);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Holds this view weakly, so pending messages do not keep it alive.
     */
    private MyHandler handler=new MyHandler(this);

}
