/*
 * Drives a BaseActivity subclass through Robolectric's lifecycle and checks the order of its
 * presenter's callbacks, which a presenter records as they happen. The activity attaches the
 * presenter, builds its views, passes on the intent's BaseArgument, and only then starts the
 * presenter. The argument travels as an intent extra under BaseActivity.ARGUMENT, both at creation
 * and with a later new intent. Destroying the activity ends with a detach, and with no extra the
 * parse step is skipped entirely.
 */
package com.daltelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltelor.toolbar.ToolbarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class RecordingPresenter extends BasePresenter<BaseView> {
        final List<String> calls = new ArrayList<>();

        /**
         * Calls super first so the base presenter keeps its view; the mView assertion in the test
         * depends on it.
         */
        @Override
        public void onAttach(BaseView view, android.app.Activity context) {
            super.onAttach(view, context);
            calls.add("attach");
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            calls.add("params " + argument.argStr);
        }

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onDetach() {
            super.onDetach();
            calls.add("detach");
        }
    }

    public static class PageActivity extends BaseActivity<BaseView, RecordingPresenter> {
        @Override
        protected RecordingPresenter initPresenter() {
            return new RecordingPresenter();
        }

        @Override
        protected int initLayoutId() {
            // A platform layout, so the page needs no resource of its own.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            presenter.calls.add("initView");
            setPageTitle("News");
        }
    }

    private static Intent withArgument(String argStr) {
        return new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(argStr));
    }

    @Test
    public void startsPresenterAfterViewsWithTheArgument() {
        ActivityController<PageActivity> controller =
                Robolectric.buildActivity(PageActivity.class, withArgument("42")).setup();
        PageActivity activity = controller.get();

        // Views come before the argument: initView is logged ahead of "params 42", and onStart
        // runs last.
        assertEquals(Arrays.asList("attach", "initView", "params 42", "start"), activity.presenter.calls);
        assertSame(activity, activity.presenter.mView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout page = (LinearLayout) content.getChildAt(0);
        assertEquals(ToolbarLayout.class, page.getChildAt(0).getClass());
        // The content root holds a LinearLayout with two children, the toolbar first.
        assertEquals(2, page.getChildCount());

        // A new intent re-parses its argument but does not start the presenter again; only destroy
        // adds detach.
        controller.newIntent(withArgument("43"));
        controller.destroy();
        assertEquals(Arrays.asList("attach", "initView", "params 42", "start", "params 43", "detach"),
                activity.presenter.calls);
    }

    @Test
    public void withoutAnArgumentOnlyStarts() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        assertEquals(Arrays.asList("attach", "initView", "start"), activity.presenter.calls);
    }
}
