package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

/**
 * A control of a screen layout, placed in 800x480 design units. An inactive control is drawn
 * dimmed and takes no touch; a hidden one is neither drawn nor touched.
 */
public class UIControl
{
	public int m_nID;
	public float m_fX, m_fY, m_fW, m_fH;
	protected CGTexture m_Texture;
	protected boolean m_bVisible = true;
	protected boolean m_bActive = true;
	protected boolean m_bPressed = false;
	protected float m_fChangeSize = 1.0f;

	public UIControl(int nID, float x, float y, float w, float h, CGTexture texture)
	{
		m_nID = nID;
		m_fX = x;
		m_fY = y;
		m_fW = w;
		m_fH = h;
		m_Texture = texture;
	}

	public void setVisible(boolean bVisible)
	{
		m_bVisible = bVisible;
	}

	public boolean getVisible()
	{
		return m_bVisible;
	}

	public void setActive(boolean bActive)
	{
		m_bActive = bActive;
	}

	public boolean getActive()
	{
		return m_bActive;
	}

	public float getHeight()
	{
		return m_fH;
	}

	/**
	 * The control is drawn this many times its size while it is pressed; 1.2 grows it by a fifth.
	 */
	public void SetChangeSizeOnSelect(float fScale)
	{
		m_fChangeSize = fScale;
	}

	/**
	 * Only buttons and interactive texts take touches.
	 */
	protected boolean IsTouchable()
	{
		return false;
	}

	boolean Contains(float x, float y)
	{
		return x >= m_fX && x < m_fX + m_fW && y >= m_fY && y < m_fY + m_fH;
	}

	// screen rectangle {x1, y1, x2, y2}, grown around its centre while pressed
	protected float[] ScreenRect()
	{
		float s = (m_bPressed ? m_fChangeSize : 1.0f);
		float cx = m_fX + m_fW / 2, cy = m_fY + m_fH / 2;
		float hw = m_fW * s / 2, hh = m_fH * s / 2;
		float k = UIScreen.m_fScreenScale;
		return new float[] { UIScreen.m_fOffsetX + (cx - hw) * k, UIScreen.m_fOffsetY + (cy - hh) * k,
				UIScreen.m_fOffsetX + (cx + hw) * k, UIScreen.m_fOffsetY + (cy + hh) * k };
	}

	protected void DrawTexture(CGTexture texture, float[] r)
	{
		if (texture != null)
			Graphic2D.DrawRegion(texture, r[0], r[1], 0, 0, r[2], r[3], 1, 1);
	}

	public void paint()
	{
		Graphic2D.SetColor(m_bActive ? 0xffffffff : 0xff707070);
		DrawTexture(m_Texture, ScreenRect());
	}
}
