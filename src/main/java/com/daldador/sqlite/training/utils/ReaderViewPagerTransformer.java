package com.daldador.sqlite.training.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition of the tutorial reader: with ZOOM_OUT the pages beside the current one shrink
 * and fade as they move away.
 */
public class ReaderViewPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public enum TransformType {
        ZOOM_OUT
    }

    private final TransformType transformType;

    public ReaderViewPagerTransformer(TransformType transformType) {
        this.transformType = transformType;
    }

    @Override
    public void transformPage(View page, float position) {
        if (transformType != TransformType.ZOOM_OUT) {
            return;
        }
        // Pages further than one width away are off screen.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float verticalMargin = page.getHeight() * (1 - scale) / 2;
        float horizontalMargin = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : -horizontalMargin + verticalMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
