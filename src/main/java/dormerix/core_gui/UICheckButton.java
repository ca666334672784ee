package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * A button with two images that flips between them each time it is touched.
 */
public class UICheckButton extends UIButton
{
	protected CGTexture m_TextureOn;
	protected boolean m_bCheck = false;

	public UICheckButton(int nID, float x, float y, float w, float h, CGTexture textureOff, CGTexture textureOn, String szCaption)
	{
		super(nID, x, y, w, h, textureOff, szCaption);
		m_TextureOn = textureOn;
	}

	public void setCheck(boolean bCheck)
	{
		m_bCheck = bCheck;
	}

	public boolean getCheck()
	{
		return m_bCheck;
	}

	public void paint()
	{
		CGTexture off = m_Texture;
		if (m_bCheck)
			m_Texture = m_TextureOn;
		super.paint();
		m_Texture = off;
	}
}
