/*
 * Builds Android shaders from a packed description and works out endpoints for angled linear
 * gradients. createShader picks start and end points by gradient type. For the angle type it asks
 * computeGradientStops for endpoints in a unit square, which goes to fillQuadrantStops for
 * multiples of 90 degrees and to fillDiagonalStops otherwise. Both stretch the endpoints when the
 * first or last stop lies outside 0 to 1, and createShader then remaps the stops with
 * normalizeStops to match the stretched line.
 */
package app.graphics;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * @name: GradientUtils
 */
public class GradientUtils {

    /**
     * The array holds colors at index 0, the type as a boxed int at 1, stop positions at 2 and
     * type parameters at 3. Types 1 to 5 are horizontal, top-left to bottom-right, top-right to
     * bottom-left, any angle and radial; anything else is vertical.
     */
    public static Shader createShader(Object[] shader, int width, int height){
        int [] colors = (int[]) shader[0];
        int shaderType = (int) shader[1];

        float [] positions = (float[]) shader[2];
        float [] params = (float[]) shader[3];

        float startX = 0;
        float startY = 0;
        float endX = 0;
        float endY = 0;
        switch (shaderType) {
            case 1: // 水平
                endX = width;
                break;
            case 2: // 左上到右下
                startX = 0;
                startY = 0;
                endX = width;
                endY = height;
                break;
            case 3: // 右上到左下
                startX = width;
                startY = 0;
                endY = height;
                break;
            case 4: // 任意角度
                if (params != null) {
                    // 计算起点与终点
                    float[] xy = computeGradientStops(params, positions);
                    // Unit-square endpoints are scaled by the shorter side, so the gradient is
                    // first laid out in a base-by-base square; for 200x100 the base is 100.
                    float base = Math.min(width, height);
                    startX = xy[0] * base;
                    startY = xy[1] * base;
                    endX = xy[2] * base;
                    endY = xy[3] * base;
                }
                break;
            case 5: // 环形
                // The centre uses width and height, but the radius uses width only, so params
                // {0.5, 0.5, 0.5} on 200x100 give centre (100, 50) and radius 100.
                if (params != null && params.length >= 3) {
                    // 取值范围是 0 到 1,表示占宽高的比例
                    startX = width * params[0]; // 圆心 x
                    startY = height * params[1]; // 圆心 y
                    endX = width * params[2]; // 半径
                }
                break;
            default: // 垂直
                endY = height;
        }

        Shader shader1;

        if (5 == shaderType) {
            shader1 = new RadialGradient(startX, startY, endX, colors, positions, Shader.TileMode.CLAMP);
        } else if (4 == shaderType) {
            // Only this type normalizes stops, because computeGradientStops has already pushed the
            // endpoints out to cover stops beyond 0 to 1.
            shader1 = new LinearGradient(startX, startY, endX, endY, colors, normalizeStops(positions), Shader.TileMode.CLAMP);
            // 任意角度渐变按正方形计算，宽高不等时需要缩放
            Matrix shaderMatrix = new Matrix();
            // The matrix stretches the square along the longer side: 200x100 scales x by 2, and
            // 100x300 scales y by 3.
            float scaleRate = 1.0f;
            if (width < height) {
                scaleRate = scaleRate * height / width;
                shaderMatrix.setScale(1f, scaleRate);
            } else {
                shaderMatrix.setScale(scaleRate * width / height, 1f);
            }
            shader1.setLocalMatrix(shaderMatrix);
        } else {
            shader1 = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
        }

        return shader1;
    }

    /**
     * Only the first and last stops are checked. If either lies outside 0 to 1, every stop is
     * mapped linearly onto the span from min(first, last, 0) to max(first, last, 1), so {-0.5,
     * 0.5, 1.5} spans -0.5 to 1.5 and becomes {0, 0.5, 1}. Null, short or in-range input is
     * returned as the same array.
     */
    public static float[] normalizeStops(float[] stops) {

        if (stops == null || stops.length < 2) {
            return stops;
        }
        int stopsCount = stops.length;
        float maxStop = stops[0];
        float minStop = stops[stopsCount - 1];
        float range = 1;
        float startStop = 0;
        float endStop;
        boolean needNormalized = false;
        // 描点超限
        if (minStop < 0 || maxStop > 1 || minStop > 1 || maxStop < 0) {
            needNormalized = true;
            startStop = Math.min(Math.min(minStop, maxStop), 0.0f);
            endStop = Math.max(Math.max(minStop, maxStop), 1);
            range = endStop - startStop;
        }

        // 如果范围和描点没有超限
        if (!needNormalized || range <= 0) {
            return stops;
        }

        float[] normalizedStops = new float[stopsCount];
        for (int i = 0; i < stopsCount; i++) {
            normalizedStops[i] = (stops[i] - startStop) / range;
        }
        return normalizedStops;
    }

    /**
     * The angle is params[0] modulo 360; 0 points up and angles turn clockwise. For 450 the
     * reduced angle is 90, quadrant 1 with remainder 0, giving (0,0) to (1,0); for 135 the
     * remainder is 45 and the diagonal path is taken. The result is start x, start y, end x, end y
     * in a unit square.
     */
    public static float[] computeGradientStops(float [] params, float [] positions){

        float[] xy = new float[4];
        float angle = params[0];

        angle = angle % 360;
        // 获取所属的象限值
        int quadrantIndex = (int) (angle / 90);
        float tempAngle = angle % 90;
        if (tempAngle == 0) {
            // 在水平或者垂直方向
            return fillQuadrantStops(positions, xy, quadrantIndex);
        } else {
            // 倾斜方向
            return fillDiagonalStops(positions, xy, tempAngle, quadrantIndex);
        }
    }

    /**
     * 按象限返回水平或垂直方向渐变的起点与终点
     * 描点超出 0-1 时将起点/终点向外延展
     */
    public static float[] fillQuadrantStops(float[] positions, float[] xy, int quadrantIndex) {

        // Quadrants 0 to 3 point up, right, down and left, with start and end one unit apart along
        // that direction.
        switch (quadrantIndex % 4) {
            case 0:
                // 向上
                xy[0] = 0;
                xy[1] = 1;
                xy[2] = 0;
                xy[3] = 0;
                break;
            case 1:
                // 向右
                xy[0] = 0;
                xy[1] = 0;
                xy[2] = 1;
                xy[3] = 0;
                break;
            case 2:
                // 向下
                xy[0] = 0;
                xy[1] = 0;
                xy[2] = 0;
                xy[3] = 1;
                break;
            case 3:
                // 向左
                xy[0] = 1;
                xy[1] = 0;
                xy[2] = 0;
                xy[3] = 0;
                break;
            default:
                break;
        }

        // Only the first and last positions matter. A lower stop below 0 moves the start back and
        // an upper stop above 1 moves the end forward by the excess, so quadrant 1 with stops
        // -0.25 and 1.5 runs from x -0.25 to x 1.5.
        if (positions != null && positions.length >= 2) {
            float maxStop = positions[0];
            float minStop = positions[positions.length - 1];

            float startStop = Math.min(maxStop, minStop);
            float endStop = Math.max(maxStop, minStop);

            // 部分超限
            if (startStop < 0) {
                if (quadrantIndex % 4 == 0) {
                    xy[1] = 1 + Math.abs(startStop);
                } else if (quadrantIndex % 4 == 1) {
                    xy[0] = 0 - Math.abs(startStop);
                } else if (quadrantIndex % 4 == 2) {
                    xy[1] = 0 - Math.abs(startStop);
                } else if (quadrantIndex % 4 == 3) {
                    xy[0] = 1 + Math.abs(startStop);
                }
            }
            if (endStop > 1) {
                if (quadrantIndex % 4 == 0) {
                    xy[3] = 0 - (endStop - 1);
                } else if (quadrantIndex % 4 == 1) {
                    xy[2] = 1 + (endStop - 1);
                } else if (quadrantIndex % 4 == 2) {
                    xy[3] = 1 + (endStop - 1);
                } else if (quadrantIndex % 4 == 3) {
                    xy[2] = 0 - (endStop - 1);
                }
            }
        }

        return xy;
    }

    /**
     * 根据对角线角度与所属象限, 返回线性渐变起点与终点的坐标(以边长为 1 的正方形为基准)
     * 描点超出 0-1 时沿渐变方向延展
     */
    public static float[] fillDiagonalStops(float[] positions, float[] xy, float inclinedAngle, int quadrantIndex) {

        double angle;
        // Quadrants 1 and 3 use 90 minus the remainder, so 120 degrees is worked with 60.
        if (quadrantIndex % 4 != 1 && quadrantIndex % 4 != 3) {
            angle = inclinedAngle;
        } else {
            angle = 90 - inclinedAngle;
        }
        double angleInRadian = (float) (angle / 180 * Math.PI);
        double sine = Math.sin(angleInRadian);
        double cosine = Math.cos(angleInRadian);
        // 斜率
        double k = Math.tan(angleInRadian);
        // 以正方形中心 0.5 为计算基础
        double center = 0.5f;
        double intercept = 0.5f - (float) (k * center);
        // 中心到起点/终点的距离
        double distance = (float) (center / cosine) + (float) (intercept * sine);
        float halfX = (float) (distance * sine);
        float halfY = (float) (distance * cosine);

        if (quadrantIndex == 0) {
            xy[0] = 0.5f - halfX;
            xy[1] = halfY + 0.5f;
            xy[2] = halfX + 0.5f;
            xy[3] = 0.5f - halfY;
        } else if (quadrantIndex == 1) {
            xy[0] = 0.5f - halfX;
            xy[1] = 0.5f - halfY;
            xy[2] = halfX + 0.5f;
            xy[3] = halfY + 0.5f;
        } else if (quadrantIndex == 2) {
            xy[0] = halfX + 0.5f;
            xy[1] = 0.5f - halfY;
            xy[2] = 0.5f - halfX;
            xy[3] = halfY + 0.5f;
        } else {
            xy[0] = halfX + 0.5f;
            xy[1] = halfY + 0.5f;
            xy[2] = 0.5f - halfX;
            xy[3] = 0.5f - halfY;
        }

        if (positions != null && positions.length >= 2) {
            float maxStop = positions[0];
            float minStop = positions[positions.length - 1];

            float startStop = Math.min(maxStop, minStop);
            float endStop = Math.max(maxStop, minStop);

            // 起点到终点在渐变方向上的长度
            float percentLength = (float) (Math.abs(xy[0] - xy[2]) / sine);

            // 部分超限
            if (startStop < 0) {

                // Each overflow is a fraction of percentLength, the full start-to-end length,
                // split along the direction. At 45 degrees with a first stop of -0.5,
                // percentLength is about 1.414 and the start moves 0.5 on each axis, from (0, 1)
                // to (-0.5, 1.5).
                float offsetX = (float) (Math.abs(startStop) * percentLength * sine);
                float offsetY = (float) (Math.abs(startStop) * percentLength * cosine);

                if (quadrantIndex % 4 == 0) {
                    xy[0] -= offsetX;
                    xy[1] += offsetY;
                } else if (quadrantIndex % 4 == 1) {
                    xy[0] -= offsetX;
                    xy[1] -= offsetY;
                } else if (quadrantIndex % 4 == 2) {
                    xy[0] += offsetX;
                    xy[1] -= offsetY;
                } else if (quadrantIndex % 4 == 3) {
                    xy[0] += offsetX;
                    xy[1] += offsetY;
                }
            }
            if (endStop > 1) {
                float offsetX = (float) ((endStop - 1) * percentLength * sine);
                float offsetY = (float) ((endStop - 1) * percentLength * cosine);

                if (quadrantIndex % 4 == 0) {
                    xy[2] += offsetX;
                    xy[3] -= offsetY;
                } else if (quadrantIndex % 4 == 1) {
                    xy[2] += offsetX;
                    xy[3] += offsetY;
                } else if (quadrantIndex % 4 == 2) {
                    xy[2] -= offsetX;
                    xy[3] += offsetY;
                } else if (quadrantIndex % 4 == 3) {
                    xy[2] -= offsetX;
                    xy[3] -= offsetY;
                }
            }
        }

        return xy;
    }
}
