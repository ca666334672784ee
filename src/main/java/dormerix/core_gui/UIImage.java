/*
 * Draws only its texture and takes no touch; setTexture changes what the next paint draws, and
 * null draws nothing.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

public class UIImage extends UIControl
{
	public UIImage(int nID, float x, float y, float w, float h, CGTexture texture)
	{
		super(nID, x, y, w, h, texture);
	}

	public void setTexture(CGTexture texture)
	{
		m_Texture = texture;
	}
}
