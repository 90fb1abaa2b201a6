/*
 * Computes the CIEDE2000 colour difference between two ARGB colours. Both are converted to CIE Lab
 * with androidx ColorUtils, and the a axis is rescaled by a chroma-dependent factor. Hue is
 * measured in degrees. The lightness, chroma and hue differences are each weighted, then combined
 * with a rotation term that links chroma and hue.
 */
package com.vivo.mobilead.utils;

public class ColorUtils {

    public static double colorDifferenceCIEDE2000(int color1, int color2) {
        double[] lab1 = new double[3];
        double[] lab2 = new double[3];
        androidx.core.graphics.ColorUtils.colorToLAB(color1, lab1);
        androidx.core.graphics.ColorUtils.colorToLAB(color2, lab2);
        double c1 = Math.hypot(lab1[1], lab1[2]);
        double c2 = Math.hypot(lab2[1], lab2[2]);
        // G shrinks toward 0 as the mean chroma grows: a mean chroma of 0 gives G = 0.5, and a
        // very large chroma gives nearly 0.
        double cMean7 = Math.pow((c1 + c2) / 2, 7);
        double g = 0.5 * (1 - Math.sqrt(cMean7 / (cMean7 + Math.pow(25, 7))));
        double a1 = (1 + g) * lab1[1];
        double a2 = (1 + g) * lab2[1];
        double cp1 = Math.hypot(a1, lab1[2]);
        double cp2 = Math.hypot(a2, lab2[2]);
        double h1 = hue(lab1[2], a1);
        double h2 = hue(lab2[2], a2);
        double dL = lab2[0] - lab1[0];
        double dC = cp2 - cp1;
        double dh = 0;
        // A hue difference exists only when both chromas are non-zero. It is wrapped into
        // -180..180; for example, h1 350 and h2 10 give 20, not -340.
        if (cp1 * cp2 != 0) {
            dh = h2 - h1;
            if (dh > 180) {
                dh -= 360;
            } else if (dh < -180) {
                dh += 360;
            }
        }
        double dH = 2 * Math.sqrt(cp1 * cp2) * Math.sin(Math.toRadians(dh / 2));
        double lMean = (lab1[0] + lab2[0]) / 2;
        double cpMean = (cp1 + cp2) / 2;
        double hMean = h1 + h2;
        // When either colour is grey, the mean hue stays the plain sum. Otherwise it is averaged
        // along the shorter arc; for example, 350 and 10 give (350+10-360)/2 = 0.
        if (cp1 * cp2 != 0) {
            if (Math.abs(h1 - h2) <= 180) {
                hMean = (h1 + h2) / 2;
            } else if (h1 + h2 < 360) {
                hMean = (h1 + h2 + 360) / 2;
            } else {
                hMean = (h1 + h2 - 360) / 2;
            }
        }
        double t = 1 - 0.17 * Math.cos(Math.toRadians(hMean - 30)) + 0.24 * Math.cos(Math.toRadians(2 * hMean))
                + 0.32 * Math.cos(Math.toRadians(3 * hMean + 6)) - 0.20 * Math.cos(Math.toRadians(4 * hMean - 63));
        // The rotation term peaks at 30 for a mean hue of 275 and fades over a width of about 25
        // degrees.
        double dTheta = 30 * Math.exp(-Math.pow((hMean - 275) / 25, 2));
        double cpMean7 = Math.pow(cpMean, 7);
        double rc = 2 * Math.sqrt(cpMean7 / (cpMean7 + Math.pow(25, 7)));
        double l50 = (lMean - 50) * (lMean - 50);
        double sl = 1 + 0.015 * l50 / Math.sqrt(20 + l50);
        double sc = 1 + 0.045 * cpMean;
        double sh = 1 + 0.015 * cpMean * t;
        double rt = -Math.sin(Math.toRadians(2 * dTheta)) * rc;
        double l = dL / sl;
        double c = dC / sc;
        double h = dH / sh;
        // Identical colours give 0, since every difference term is then 0.
        return Math.sqrt(l * l + c * c + h * h + rt * c * h);
    }

    /**
     * Gives a hue in degrees within [0, 360). atan2 takes b before a, and a point at the origin
     * gets hue 0 instead of an undefined angle.
     */
    private static double hue(double b, double a) {
        if (a == 0 && b == 0) {
            return 0;
        }
        double h = Math.toDegrees(Math.atan2(b, a));
        return h < 0 ? h + 360 : h;
    }
}
