package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * Text in a rectangle: lines break at (char)255 and wrap at the width, and the block is placed by
 * its alignment anchors. Sizes and the scroll position are in design units.
 */
public class UIStaticText extends UIControl
{
	protected String m_szText = null;
	protected int m_nAlignment = 3;
	protected float m_fFontSize = 30.0f;
	protected int m_nFontID = 0;
	protected boolean m_bClipping = false;
	protected boolean m_bInteractive = false;
	protected float m_fScrollPos = 0.0f;

	public UIStaticText(int nID, float x, float y, float w, float h, CGTexture texture)
	{
		super(nID, x, y, w, h, texture);
	}

	public void setText(String szText)
	{
		m_szText = szText;
	}

	public void setAlignment(int nAlignment)
	{
		m_nAlignment = nAlignment;
	}

	public void setFontSize(float fSize)
	{
		m_fFontSize = fSize;
	}

	public void SetFontID(int nFontID)
	{
		m_nFontID = nFontID;
	}

	public void SetClipping(boolean bClipping)
	{
		m_bClipping = bClipping;
	}

	public void SetInteractive(boolean bInteractive)
	{
		m_bInteractive = bInteractive;
	}

	protected boolean IsTouchable()
	{
		return m_bInteractive;
	}

	/**
	 * The text's top sits this far above the rectangle's top: a negative value starts it below.
	 */
	public void setMultiLineScrollPos(float fPos)
	{
		m_fScrollPos = fPos;
	}

	/**
	 * Scrolls up by fStep; once the whole text has left the top it starts again below the rectangle.
	 */
	public void automateScroll(float fStep)
	{
		m_fScrollPos += fStep;
		float k = UIScreen.m_fScreenScale;
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		font.SetSize(m_fFontSize * k);
		if (m_fScrollPos > font.GetTextBoxHeight(m_szText, m_fW * k) / k)
			m_fScrollPos = -m_fH;
	}

	protected void DrawText(int nColor)
	{
		float k = UIScreen.m_fScreenScale;
		float x = UIScreen.m_fOffsetX + m_fX * k, y = UIScreen.m_fOffsetY + m_fY * k;
		if (m_bClipping)
			Graphic2D.SetClip((int)x, (int)y, (int)(m_fW * k), (int)(m_fH * k));
		Graphic2D.SetColor(nColor);
		CGFont font = ApplicationData.getFontByID(m_nFontID);
		font.SetSize(m_fFontSize * k);
		font.DrawTextBox(m_szText, x, y, m_fW * k, m_fH * k, m_nAlignment, m_fScrollPos * k);
		if (m_bClipping)
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	public void paint()
	{
		if (m_Texture != null)
			super.paint();
		DrawText(m_bActive ? 0xffffffff : 0xff909090);
	}
}
