package com.renmera.sink.view.interpolator;

/**
 * 按曲线取样的插值器基类：buildSamplers 把曲线按 precision 取样进 mSamplers，
 * getSamplerValue 在样本间线性插值。
 */
public abstract class CurveSampler {

    /** 曲线：progress 0..1 对应曲线上的点 */
    public interface Curve {
        Point getPathPoint(float progress);
    }

    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    protected float[] mSamplers;

    public void init(Curve curve, int precision) {
        mSamplers = buildSamplers(curve, precision);
    }

    protected abstract float[] buildSamplers(Curve pathCurve, int precision);

    protected abstract float getSamplerValue(float input);

    /**
     * 从 start 起找最后一个 x 不大于 x 的点的下标（points 按 x 递增）。
     */
    protected int searchNearestFloor(Point[] points, int start, float x) {
        int index = Math.max(0, start);
        while (index + 1 < points.length && points[index + 1].x <= x) {
            index++;
        }
        return index;
    }

    /** (x0,y0)-(x1,y1) 直线上 x 处的 y */
    protected float linearInterpolate(float x, float x0, float y0, float x1, float y1) {
        return y0 + (x - x0) * (y1 - y0) / (x1 - x0);
    }

    /** 在等距样本 samplers 上取 input（0..1）处的值 */
    protected float interpolateValue(float[] samplers, float input) {
        if (samplers == null || samplers.length == 0) {
            return input;
        }
        if (samplers.length == 1) {
            return samplers[0];
        }
        float position = input * (samplers.length - 1);
        int index = (int) position;
        if (index >= samplers.length - 1) {
            return samplers[samplers.length - 1];
        }
        float fraction = position - index;
        return samplers[index] + (samplers[index + 1] - samplers[index]) * fraction;
    }
}
