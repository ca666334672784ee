package dormerix.core_gui;

/**
 * A text that belongs to no layout, placed in design units and drawn in a given colour.
 */
public class UIStaticTextField extends UIStaticText
{
	public UIStaticTextField(float x, float y, float w, float h)
	{
		super(-1, x, y, w, h, null);
	}

	public void SetTextAlignment(int nAlignment)
	{
		setAlignment(nAlignment);
	}

	public void draw(int r, int g, int b, int a)
	{
		DrawText((a << 24) | (r << 16) | (g << 8) | b);
	}
}
