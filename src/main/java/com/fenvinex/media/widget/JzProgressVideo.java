/*
 * A full-screen video player that sends barrage entries to a callback in step with playback. On
 * each progress tick it moves a cursor forward through the list set by setList. It hands the entry
 * whose time falls in the current second to the callback set by setCallBack. Both setters must run
 * before playback reports progress, and the list must be in ascending time order because the
 * cursor only moves forward.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvinex.media.model.BarrageBean;
import com.daltelor.widget.JzFullVideoPlayer;

import java.util.List;

public class JzProgressVideo extends JzFullVideoPlayer {

    private List<BarrageBean> mList;
    /**
     * Index of the next entry that has not yet been delivered. It starts at 0, and setList does
     * not reset it.
     */
    private int currentPosition = 0;
    private BarrageCallBack callBack;

    public JzProgressVideo(Context context) {
        super(context);
    }

    public JzProgressVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<BarrageBean> mList){
        this.mList =mList;

    }

    public void setCallBack(BarrageCallBack callBack){
        this.callBack = callBack;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mList.size() != 0){
            // Comparison is in whole seconds. With position 5200, an entry at time 3400 is skipped
            // (3 < 5). So entries passed over by a seek or a late tick are dropped, not delivered
            // late.
            while (currentPosition < mList.size()
                    && mList.get(currentPosition).getTime()/1000 < position/1000){
                currentPosition ++;
            }
            if (currentPosition < mList.size() ){
                // At most one entry is delivered per tick, even when several share the current
                // second. Because the cursor never moves back, seeking backwards does not send
                // entries again.
                if (position/1000 == mList.get(currentPosition).getTime()/1000){
                    callBack.addBarrageList(mList.get(currentPosition));
                    currentPosition ++;
                }
            }
        }
    }

    public interface BarrageCallBack{
        void addBarrageList(BarrageBean barrage);
    }
}
