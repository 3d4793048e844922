// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer that is not rebuilt here: only the members the
// app calls. It parses nothing and draws nothing; a view given no movie stays empty.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
