/*
 * Draws a red stroked wireframe of a box: two 150-pixel squares, the second offset by 50 pixels on
 * both axes, joined corner to corner by four lines.
 */
package com.miletra.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// Paint メソッド

public class MyView extends View {

    Paint paint = new Paint();

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // 塗りつぶさない線分のみ
        paint.setStyle(Paint.Style.STROKE);
        // 色
        paint.setColor(0xFFE80926);
        // 線の太さ
        paint.setStrokeWidth(10);

        // 四角形を描画
        canvas.drawRect(50, 50, 200, 200, paint);
        // The four lines below join each corner of the first square to the matching corner of this
        // one.
        canvas.drawRect(100, 100, 250, 250, paint);
        // 四辺を結ぶ線を描画
        canvas.drawLine(50, 50, 100, 100, paint);
        canvas.drawLine(200, 200, 250, 250, paint);
        canvas.drawLine(50, 200, 100, 250, paint);
        canvas.drawLine(200, 50, 250, 100, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reports a fixed 400 by 300 size whatever the parent allows, which covers the farthest
        // corner at 250 plus half the 10-pixel stroke.
        setMeasuredDimension(400, 300);
    }

}
