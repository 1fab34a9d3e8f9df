/*
 * Samples a path curve into a table of precision values that getSamplerValue reads for an input
 * clamped to 0..1. The curve is first read at four times as many points, then each evenly spaced
 * time is located among those points by x, and the value is taken from y via linearInterpolate.
 */
package com.renmera.sink.view.interpolator;

public class DisplacementSampler extends CurveSampler {

    @Override
    protected float[] buildSamplers(Curve pathCurve, int precision) {
        float[] samplers = new float[precision];
        // The curve is read at four times the output count. With precision 10 it is read at 40
        // progress values, 0/39 through 39/39.
        int iterations = precision * 4;
        Point[] points = new Point[iterations];
        for (int i = 0; i < iterations; i++) {
            float progress = (float) i / (float) (iterations - 1);
            Point pathP = pathCurve.getPathPoint(progress);
            points[i] = new Point(pathP.x, pathP.y);
        }

        int index = 0;

        for (int i = 0; i < precision; i++) {
            float timeProgress = (float) i / (float) (precision - 1);
            // The search resumes from the previous index rather than zero, which relies on
            // timeProgress rising at each step.
            index = searchNearestFloor(points, index, timeProgress);

            int nextIndex = Math.min(index + 1, iterations - 1);
            float tx0 = points[index].x;
            float tx1 = points[nextIndex].x;
            float ty0 = points[index].y;
            float ty1 = points[nextIndex].y;

            // At the last point, or where two points share an x, there is no span to interpolate
            // across, so the left point's y is used as is.
            if (index == nextIndex || tx0 == tx1) {
                samplers[i] = ty0;
            } else {
                samplers[i] = linearInterpolate(timeProgress, tx0, ty0, tx1, ty1);
            }
        }

        return samplers;
    }

    @Override
    protected float getSamplerValue(float input) {
        // Inputs outside 0..1 are pinned to the ends; for example, -0.2 reads as 0 and 1.5 reads
        // as 1.
        input = input < 0 ? 0 : input;
        input = input > 1 ? 1 : input;
        return interpolateValue(mSamplers, input);
    }
}
