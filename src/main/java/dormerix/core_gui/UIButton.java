/*
 * Paints the texture through UIControl, then the caption over the same screen rectangle; answering
 * true to IsTouchable lets UIScreen.keyTouchEvent hit-test it.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.CGTexture;

/**
 * A pressable image with an optional caption centred on it.
 */
public class UIButton extends UIControl
{
	protected String m_szCaption;

	public UIButton(int nID, float x, float y, float w, float h, CGTexture texture, String szCaption)
	{
		super(nID, x, y, w, h, texture);
		m_szCaption = szCaption;
	}

	protected boolean IsTouchable()
	{
		return true;
	}

	public void paint()
	{
		super.paint();
		if (m_szCaption != null)
		{
			float[] r = ScreenRect();
			CGFont font = ApplicationData.defaultFont;
			// The caption is half the drawn height, which grows while pressed; anchor 3
			// (HCENTER|VCENTER) centres it both ways.
			font.SetSize((r[3] - r[1]) * 0.5f);
			font.DrawTextBox(m_szCaption, r[0], r[1], r[2] - r[0], r[3] - r[1], 3, 0);
		}
	}
}
