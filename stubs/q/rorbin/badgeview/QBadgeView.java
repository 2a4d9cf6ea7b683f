/* Stand-in for QBadgeView (not served by Maven Central): draws a red count badge ("99+" above 99, nothing
 * at 0) over the bound target, in the overlay of the target's parent, following the target's bounds. */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect badge = new Rect();
    private final View.OnLayoutChangeListener follow = (v, l, t, r, b, ol, ot, or, ob) -> follow();
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(11));
    }

    public Badge bindTarget(View target) {
        if (this.target != target) {
            if (this.target != null) this.target.removeOnLayoutChangeListener(follow);
            this.target = target;
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            target.addOnLayoutChangeListener(follow);
            follow();
        }
        return this;
    }

    private void follow() {
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        paint.setTextSize(isDpValue ? dp(size) : size);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number <= 0) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        int h = (int) (paint.getTextSize() * 1.5f);
        int w = Math.max(h, (int) (paint.measureText(text) + h / 2f));
        Gravity.apply(gravity, w, h, new Rect(0, 0, getWidth(), getHeight()), (int) offsetX, (int) offsetY, badge,
                target.getLayoutDirection());
        paint.setColor(0xFFE84E40);
        canvas.drawRoundRect(new RectF(badge), h / 2f, h / 2f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, badge.exactCenterX(), badge.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
