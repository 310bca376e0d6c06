/*
 * Animates an icon dropping straight down to the point (sx, sy). Once it lands, a ring with a
 * faint fill is drawn around that point and shrinks from radius_current down to radius. A
 * background thread started in the constructor updates height and radius_current every 20 ms and
 * asks for a redraw. onDraw only reads those fields, apart from setting stop. The animation ends
 * when radius_current reaches radius.
 */
package yq.cq.batteryshare.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import yq.cq.batteryshare.R;

public class CircleView extends View implements Runnable {

    private Bitmap bitmap;
    private int time;
    private boolean stop = false;
    /**
     * Step counter used by run. The fall per step is 3t, so after n steps height is 3n(n+1)/2.
     * With sy = 300 that gives 273 after 13 steps, then 315 after 14, which is clamped to 300.
     */
    private int t = 1;
    //圆的圆心坐标
    private int sx, sy;
    //圆当前半径大小，被赋初值
    private int radius_current;
    //圆停止时候的半径
    private int radius;
    private int height;

    public CircleView(Context context, int sx, int sy, int radius, int radius_current) {
        super(context);
        this.sx = sx;
        this.sy = sy;
        this.radius_current = radius_current;
        this.radius = radius;
        bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_mian_center)).getBitmap();
        height = 0;
        // The thread starts as soon as the view is built. It stops once radius_current equals
        // radius, whether or not the view is drawn.
        new Thread(this).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon's bottom edge sits at height, and it is centred on sx. The circle appears only
        // once the icon has landed.
        if (height != sy) {
            canvas.drawBitmap(bitmap, sx - bitmap.getWidth() / 2, height - bitmap.getHeight(), null); //height表示图片降落的高度
        } else {
            canvas.drawBitmap(bitmap, sx - bitmap.getWidth() / 2, height - bitmap.getHeight(), null); //height表示图片降落的高度

            Paint paint = new Paint();
            paint.setARGB(255, 153, 204, 51);
            paint.setStyle(Paint.Style.STROKE); //空心圆
            paint.setStrokeWidth(5); //圆的厚度是5像素
            canvas.drawCircle(sx, sy, radius_current, paint);
            //显示实心圆
            paint.setStyle(Paint.Style.FILL);
            // Alpha 26 out of 255 makes the fill a faint tint under the opaque ring.
            paint.setARGB(26, 153, 204, 51);
            canvas.drawCircle(sx, sy, radius_current, paint);
        }
        // Both stops depend on the clamp in run making radius_current exactly equal to radius.
        if (radius_current == radius) {
            stop = true;
        }
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted() && !stop) {
            try {

                time = 10;
                height += t * 3; //图片下落到y轴高度的变化建议y = kt^2(k ≥0)
                if (height > sy) {
                    height = sy;
                }
                if (height == sy) {
                    // The compound assignment truncates back to int, so while t*0.07 is below 1
                    // the radius still drops by 1. For example, 100 - 0.07 gives 99.
                    radius_current -= t * 0.07; //每次圆缩小的变化也建议将其定义成y = kt^2,不过其中k ≥0
                }
                t++;

                //防止圆缩小的小于设置的半径
                if (radius_current < radius) {
                    radius_current = radius;
                }
                if (radius_current == radius) {
                    stop = true;
                }
                Thread.sleep(20); //绘图程序20毫秒执行一次
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //通过调用postInvalidate来执行onDraw
            postInvalidate();
        }
    }
}
