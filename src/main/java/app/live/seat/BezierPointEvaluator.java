/*
 * TypeEvaluator placing a point on a quadratic Bézier curve from start, through the fixed control
 * point, to end.
 */
package app.live.seat;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 自定义贝塞尔曲线动画值计算器
 * <p>
 * 默认运行时固定控制点
 *
 */
public final class BezierPointEvaluator implements TypeEvaluator {
    /**
     * 控制点
     */
    public final PointF controlPoint;

    /**
     * Returned by every evaluate call, so a caller keeping a value must copy it before the next
     * call.
     */
    public final PointF tempPoint;

    public BezierPointEvaluator(PointF point) {
        tempPoint = new PointF();
        controlPoint = point;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        float x = coord(t, startPoint.x, controlPoint.x, endPoint.x);
        tempPoint.x = x;
        float y = coord(t, startPoint.y, controlPoint.y, endPoint.y);
        tempPoint.y = y;
        return tempPoint;
    }

    /**
     * For example, t=0.5 with start 0, ctl 100 and end 0 gives 0.25·0 + 0.5·100 + 0.25·0 = 50.
     */
    private float coord(float t, float start, float ctl, float end) {
        return (1 - t) * (1 - t) * start + 2 * t * (1 - t) * ctl + t * t * end;
    }
}
