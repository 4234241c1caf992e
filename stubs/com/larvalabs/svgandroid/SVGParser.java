// Stand-in for svg-android's com.larvalabs.svgandroid.SVGParser, handing the parsing on to androidsvg.
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

public class SVGParser {

    public static SVG getSVGFromResource(Resources resources, int resId) {
        try {
            return new SVG(com.caverock.androidsvg.SVG.getFromResource(resources, resId).renderToPicture());
        } catch (SVGParseException e) {
            // A parse failure surfaces as IllegalArgumentException, where svg-android throws its
            // own SVGParseException.
            throw new IllegalArgumentException(e);
        }
    }
}
