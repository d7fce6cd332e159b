/*
 * Checks that BaseCustomFragment's head bar goes from clear toward opaque as a YdSlideScrollView
 * scrolls, when the stored master colour is white. Page is a minimal subclass. The test sets the
 * private masterColor on the HDBaseDataStorage singleton by reflection, then hosts the page. It
 * lays out a 1080 by 400 scroll view over 2000 px of content, scrolls 100 px, and reads the bar
 * background and the title colour.
 */
package com.yd.base.base;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yd.base.helper.HDBaseDataStorage;
import com.yd.base.widget.slide.YdSlideScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The fragment base's top bar fades in as its page scrolls. */
@RunWith(RobolectricTestRunner.class)
public class BaseCustomFragmentTest {

    /**
     * Returns 0 as its layout id and a tab bar listener that does nothing; it supplies nothing
     * beyond what the base asks for.
     */
    public static class Page extends BaseCustomFragment {
        @Override
        protected int getRootLayoutId() {
            return 0;
        }

        @Override
        protected ShowTabBarListener getShowTabBarListener() {
            return (left, center, right) -> { };
        }
    }

    @Test
    public void headBarFadesInOnALightMasterColour() throws Exception {
        Field masterColor = HDBaseDataStorage.class.getDeclaredField("masterColor");
        masterColor.setAccessible(true);
        masterColor.set(HDBaseDataStorage.getInstance(), "#FFFFFF");
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            Page page = new Page();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            YdSlideScrollView scroll = new YdSlideScrollView(host);
            View content = new View(host);
            content.setMinimumHeight(2000);
            scroll.addView(content);
            // Measuring and laying out give the scroll view a real size and content taller than
            // itself before it is scrolled.
            scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            scroll.layout(0, 0, 1080, 400);
            TextView title = new TextView(host);
            page.initHeadBar(scroll, title);
            scroll.scrollTo(0, 100);
            // After a 100 px scroll, the expected alpha is 63 on both the bar background and the
            // black title text.
            assertEquals(63, Color.alpha(((ColorDrawable) page.getTopicRootLinearLayout().getBackground()).getColor()));
            assertEquals(Color.argb(63, 0, 0, 0), title.getCurrentTextColor());
        } finally {
            masterColor.set(HDBaseDataStorage.getInstance(), null);
        }
    }
}
