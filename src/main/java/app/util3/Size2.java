/*
 * Holds a mutable pixel width and height returned by the screen-size helpers.
 */
package app.util3;

public class Size2 {
	public int width;
	public int height;

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public Size2(int width,int height){
		this.width = width;
		this.height = height;
	}
}
