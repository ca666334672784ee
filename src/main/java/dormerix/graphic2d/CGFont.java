package dormerix.graphic2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import dormerix.core.ApplicationData;

/**
 * Bitmap font made from Android's default typeface: the printable ASCII glyphs (32..126, '?'
 * among them) are drawn with Paint into one texture, scaled to the size set by SetSize and tinted
 * by Graphic2D's current colour. (char)255 breaks a line.
 * Anchors: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM; 0 means TOP|LEFT.
 */
public class CGFont
{
	private static final int HCENTER = 1, VCENTER = 2, RIGHT = 8, BOTTOM = 32;
	private static final char LINE_BREAK = (char)255;

	private static final int FIRST = 32, LAST = 126;
	// glyph size in the atlas, in px; drawing scales from it
	private static final float BASE = 48.0f;
	// transparent margin around each glyph cell, so edges and overhangs are not cut
	private static final int PAD = 3;
	private static final int ATLAS_W = 512;

	private Paint m_Paint;
	private float m_fAscent;		// negative, at BASE
	private float m_fLineHeight;	// at BASE
	private float[] m_arrAdvance = new float[LAST - FIRST + 1];
	private int[] m_arrCellX = new int[LAST - FIRST + 1];
	private int[] m_arrCellY = new int[LAST - FIRST + 1];
	private int[] m_arrCellW = new int[LAST - FIRST + 1];
	private int m_nCellH, m_nAtlasH;
	// atlas texture, drawn the first time the font draws
	private CGTexture m_Texture = null;

	private float m_fSize = 30.0f;

	// line layout scratch: start and end index of each line
	private int[] m_arrLines = new int[64];
	private int m_nLines = 0;

	public CGFont(boolean bBold)
	{
		m_Paint = new Paint();
		m_Paint.setTypeface(bBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		m_Paint.setAntiAlias(true);
		m_Paint.setColor(0xffffffff);
		m_Paint.setTextSize(BASE);

		Paint.FontMetrics fm = m_Paint.getFontMetrics();
		m_fAscent = fm.ascent;
		m_fLineHeight = fm.descent - fm.ascent;
		// metrics can be empty where no real font engine runs
		if (m_fLineHeight <= 0.0f)
		{
			m_fAscent = -BASE * 0.93f;
			m_fLineHeight = BASE * 1.17f;
		}
		m_nCellH = (int)Math.ceil(m_fLineHeight) + 2 * PAD;

		// cells in rows across the atlas width
		int x = 0, y = 0;
		char[] arrChar = new char[1];
		for (int i = 0; i <= LAST - FIRST; i++)
		{
			arrChar[0] = (char)(FIRST + i);
			m_arrAdvance[i] = m_Paint.measureText(arrChar, 0, 1);
			m_arrCellW[i] = (int)Math.ceil(m_arrAdvance[i]) + 2 * PAD;
			if (x + m_arrCellW[i] > ATLAS_W)
			{
				x = 0;
				y += m_nCellH;
			}
			m_arrCellX[i] = x;
			m_arrCellY[i] = y;
			x += m_arrCellW[i];
		}
		m_nAtlasH = 1;
		while (m_nAtlasH < y + m_nCellH)
			m_nAtlasH *= 2;
	}

	/**
	 * Text size in screen pixels (as Paint's text size).
	 */
	public void SetSize(float fSize)
	{
		m_fSize = fSize;
	}

	/**
	 * The text with every character the font lacks replaced by '?'; (char)255 stays.
	 */
	public String encodeDynamicString(String s)
	{
		if (s == null)
			return null;
		char[] arr = s.toCharArray();
		for (int i = 0; i < arr.length; i++)
			if ((arr[i] < FIRST || arr[i] > LAST) && arr[i] != LINE_BREAK)
				arr[i] = '?';
		return new String(arr);
	}

	/**
	 * Draws s with (x, y) at the anchor point of its block, each line aligned by the anchor.
	 */
	public void RenderString(String s, float x, float y, int anchor)
	{
		if (s == null)
			return;
		Layout(s, 0.0f);
		float fBlockH = m_nLines * LineHeight();
		if ((anchor & VCENTER) != 0)
			y -= fBlockH / 2.0f;
		else if ((anchor & BOTTOM) != 0)
			y -= fBlockH;
		DrawLines(s, x, y, 0.0f, anchor);
	}

	/**
	 * Word-wraps s at w and breaks it at (char)255, places the block in the rectangle by the anchor
	 * and moves it up by scrollY. Returns the block's height in px; draws nothing for null.
	 */
	public float DrawTextBox(String s, float x, float y, float w, float h, int anchor, float scrollY)
	{
		if (s == null)
			return 0.0f;
		Layout(s, w);
		float fBlockH = m_nLines * LineHeight();
		if ((anchor & VCENTER) != 0)
			y += (h - fBlockH) / 2.0f;
		else if ((anchor & BOTTOM) != 0)
			y += h - fBlockH;
		DrawLines(s, x, y - scrollY, w, anchor);
		return fBlockH;
	}

	/**
	 * Height in px that DrawTextBox gives s at width w.
	 */
	public float GetTextBoxHeight(String s, float w)
	{
		if (s == null)
			return 0.0f;
		Layout(s, w);
		return m_nLines * LineHeight();
	}

	private float LineHeight()
	{
		return m_fLineHeight * m_fSize / BASE;
	}

	private static int Index(char c)
	{
		return (c < FIRST || c > LAST) ? '?' - FIRST : c - FIRST;
	}

	private float Advance(char c)
	{
		return m_arrAdvance[Index(c)] * m_fSize / BASE;
	}

	private void AddLine(int nStart, int nEnd)
	{
		if (2 * m_nLines + 2 > m_arrLines.length)
		{
			int[] arr = new int[m_arrLines.length * 2];
			System.arraycopy(m_arrLines, 0, arr, 0, m_arrLines.length);
			m_arrLines = arr;
		}
		m_arrLines[2 * m_nLines] = nStart;
		m_arrLines[2 * m_nLines + 1] = nEnd;
		m_nLines++;
	}

	/**
	 * Splits s into lines: at (char)255, and when w > 0 before the word that would pass w (a word
	 * longer than w is cut).
	 */
	private void Layout(String s, float w)
	{
		m_nLines = 0;
		int n = s.length(), i = 0;
		while (true)
		{
			int nStart = i, nSpace = -1;
			float fWidth = 0.0f;
			int j = i;
			for (; j < n; j++)
			{
				char c = s.charAt(j);
				if (c == LINE_BREAK)
					break;
				float fAdv = Advance(c);
				if (c == ' ')
					nSpace = j;
				else if (w > 0.0f && fWidth + fAdv > w && j > nStart)
					break;
				fWidth += fAdv;
			}
			if (j >= n)
			{
				AddLine(nStart, n);
				return;
			}
			if (s.charAt(j) == LINE_BREAK)
			{
				AddLine(nStart, j);
				i = j + 1;
			}
			else if (nSpace > nStart)
			{
				// wrap at the last space, which is dropped
				AddLine(nStart, nSpace);
				i = nSpace + 1;
			}
			else
			{
				AddLine(nStart, j);
				i = j;
			}
		}
	}

	// width of s[nStart, nEnd) without trailing spaces
	private float LineWidth(String s, int nStart, int nEnd)
	{
		while (nEnd > nStart && s.charAt(nEnd - 1) == ' ')
			nEnd--;
		float fWidth = 0.0f;
		for (int i = nStart; i < nEnd; i++)
			fWidth += Advance(s.charAt(i));
		return fWidth;
	}

	/**
	 * Draws the laid out lines from top y; each line is placed at x by the anchor, within w for a
	 * box (w > 0) or around x for a single point.
	 */
	private void DrawLines(String s, float x, float y, float w, int anchor)
	{
		if (m_Texture == null)
		{
			m_Texture = new CGTexture();
			m_Texture.m_Bitmap = DrawAtlas();
			m_Texture.m_bFiltered = true;
		}
		m_Texture.Activate();
		if (m_Texture.m_nTexID == 0)
			return;

		float fScale = m_fSize / BASE, fLineH = LineHeight();
		float fPad = PAD * fScale, fCellH = m_nCellH * fScale;
		for (int l = 0; l < m_nLines; l++, y += fLineH)
		{
			// lines wholly off screen (a scrolled text box) are skipped
			if (y + fLineH < 0.0f || y > ApplicationData.screenHeight)
				continue;
			int nStart = m_arrLines[2 * l], nEnd = m_arrLines[2 * l + 1];
			float fX = x;
			if ((anchor & (HCENTER | RIGHT)) != 0)
			{
				float fRest = w - LineWidth(s, nStart, nEnd);
				fX += (anchor & HCENTER) != 0 ? fRest / 2.0f : fRest;
			}
			for (int i = nStart; i < nEnd; i++)
			{
				char c = s.charAt(i);
				int nGlyph = Index(c);
				if (c != ' ')
				{
					float fX1 = fX - fPad, fY1 = y - fPad;
					Graphic2D.DrawQuad(fX1, fY1, (float)m_arrCellX[nGlyph] / ATLAS_W, (float)m_arrCellY[nGlyph] / m_nAtlasH,
						fX1 + m_arrCellW[nGlyph] * fScale, fY1 + fCellH,
						(float)(m_arrCellX[nGlyph] + m_arrCellW[nGlyph]) / ATLAS_W, (float)(m_arrCellY[nGlyph] + m_nCellH) / m_nAtlasH);
				}
				fX += m_arrAdvance[nGlyph] * fScale;
			}
		}
	}

	// white glyphs on transparent, each at its cell's baseline
	private Bitmap DrawAtlas()
	{
		Bitmap bmp = Bitmap.createBitmap(ATLAS_W, m_nAtlasH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		char[] arrChar = new char[1];
		for (int i = 0; i <= LAST - FIRST; i++)
		{
			arrChar[0] = (char)(FIRST + i);
			canvas.drawText(arrChar, 0, 1, m_arrCellX[i] + PAD, m_arrCellY[i] + PAD - m_fAscent, m_Paint);
		}
		return bmp;
	}
}
