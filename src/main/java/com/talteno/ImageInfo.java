package com.talteno;

/**
 * One image of the atlas: its size on screen and its rectangle in the atlas picture, in pixels.
 * Ids follow the order in which an atlas lists its images, from 0 for each atlas read.
 */
public class ImageInfo
{
	/**
	 * Shared by all images; each constructor takes the next id from it.
	 */
	static int nextId;

	public String name;
	public int id, width, height;
	public float texLeft, texTop, texRight, texBottom;

	/**
	 * texRight and texBottom start as the texture's width and height; GameView turns them into edges.
	 */
	public ImageInfo( String _name, int _width, int _height, float _texLeft, float _texTop, float texWidth, float texHeight )
	{
		id = nextId++;
		name = _name;
		width = _width;
		height = _height;
		texLeft = _texLeft;
		texTop = _texTop;
		// Example: texLeft 10 and width 4 store 4 here, and 14 once converted to an edge.
		texRight = texWidth;
		texBottom = texHeight;
	}
}
