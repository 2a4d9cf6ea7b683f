/* Stand-in for QBadgeView (not served by Maven Central): a red count badge ("99+" above 99, nothing at 0)
 * drawn in the bound target's own overlay, placed by the badge gravity and offset. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends Drawable implements Badge {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect badge = new Rect();
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
    }

    public Badge bindTarget(View target) {
        if (this.target != target) {
            if (this.target != null) this.target.getOverlay().remove(this);
            this.target = target;
            target.getOverlay().add(this);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        paint.setTextSize(isDpValue ? size * density : size);
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (number <= 0) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        int h = (int) (paint.getTextSize() * 1.5f);
        int w = Math.max(h, (int) (paint.measureText(text) + h / 2f));
        Gravity.apply(gravity, w, h, new Rect(0, 0, target.getWidth(), target.getHeight()), (int) offsetX,
                (int) offsetY, badge, target.getLayoutDirection());
        paint.setColor(0xFFE84E40);
        canvas.drawRoundRect(new RectF(badge), h / 2f, h / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
