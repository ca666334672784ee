package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A screen built from a layout file. One screen is current; SetNextScreen queues the next one,
 * which replaces the current screen once that is readyForClose. With none queued, the parent comes
 * back and gets onFocusBack.
 */
public class UIScreen
{
	public static final int eTransitionType_None = 0;
	public static final int eTransitionType_Black = 1;

	protected static final int eAnimation_Idle = 0;
	protected static final int eAnimation_In = 1;
	protected static final int eAnimation_Out = 2;

	/**
	 * Maps the 800x480 design space onto the screen, centred (letterbox).
	 */
	public static float m_fScreenScale = 1.0f;
	public static float m_fOffsetX = 0.0f;
	public static float m_fOffsetY = 0.0f;

	private static UIScreen m_CurrentScreen = null;
	private static UIScreen m_NextScreen = null;

	public ArrayList<UIControl> m_Controls = new ArrayList<UIControl>();
	/**
	 * Milliseconds this screen has been updated for.
	 */
	public long lifeTime = 0;
	public boolean readyForClose = false;
	public boolean bDrawParent = false;
	/**
	 * 0 lets touches that hit no control reach the game.
	 */
	public int m_nModalScreen = 0;

	private UIScreen m_Parent = null;
	private UIControl m_PressedControl = null;
	private int m_nAnimation = eAnimation_In;
	private int m_nAnimationTime = 0;
	private int m_nTransitionIn = eTransitionType_None;
	private int m_nTransitionOut = eTransitionType_None;
	private int m_nTransitionTime = 0;

	public static void SetScreenSize(int nWidth, int nHeight)
	{
		m_fScreenScale = Math.min(nWidth / 800.0f, nHeight / 480.0f);
		m_fOffsetX = (nWidth - 800.0f * m_fScreenScale) / 2;
		m_fOffsetY = (nHeight - 480.0f * m_fScreenScale) / 2;
	}

	public static void SetNextScreen(UIScreen screen)
	{
		m_NextScreen = screen;
	}

	public static UIScreen GetNextScreen()
	{
		return m_NextScreen;
	}

	public static void SetCurrentScreen(UIScreen screen)
	{
		m_CurrentScreen = screen;
	}

	public static UIScreen GetCurrentScreen()
	{
		return m_CurrentScreen;
	}

	/**
	 * Applies the switch rules once the current screen is ready to close.
	 */
	public static void SwitchScreens()
	{
		UIScreen current = m_CurrentScreen;
		if (current == null || !current.readyForClose)
			return;
		if (m_NextScreen != null)
		{
			m_CurrentScreen = m_NextScreen;
			m_NextScreen = null;
		}
		else if (current.getParent() != null)
		{
			m_CurrentScreen = current.getParent();
			m_CurrentScreen.onFocusBack();
		}
	}

	/**
	 * Draws the screen, its parents first while they are to be drawn beneath.
	 */
	public static void PaintWithParents(UIScreen screen)
	{
		if (screen.bDrawParent && screen.m_Parent != null)
			PaintWithParents(screen.m_Parent);
		Graphic2D.SetColor(0xffffffff);
		screen.paint();
	}

	/**
	 * Reads the layout: one control a line, "KIND ID X Y W H [TEXTURE] [CAPTION...]".
	 */
	public void loadFromFile(String szFileName)
	{
		InputStream is = FileManager.OpenFile(szFileName);
		if (is == null)
			throw new IllegalArgumentException("No layout " + szFileName);
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String szLine;
			while ((szLine = reader.readLine()) != null)
			{
				szLine = szLine.trim();
				if (szLine.length() == 0 || szLine.startsWith("#"))
					continue;
				m_Controls.add(CreateControl(szLine.split(" ")));
			}
			reader.close();
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Bad layout " + szFileName, e);
		}
	}

	private static UIControl CreateControl(String[] arrWords)
	{
		int nID = Integer.parseInt(arrWords[1]);
		float x = Float.parseFloat(arrWords[2]), y = Float.parseFloat(arrWords[3]);
		float w = Float.parseFloat(arrWords[4]), h = Float.parseFloat(arrWords[5]);
		CGTexture texture = arrWords.length > 6 ? Texture(arrWords[6]) : null;
		if (arrWords[0].equals("check"))
			return new UICheckButton(nID, x, y, w, h, texture, Texture(arrWords[7]), Caption(arrWords, 8));
		if (arrWords[0].equals("button"))
			return new UIButton(nID, x, y, w, h, texture, Caption(arrWords, 7));
		if (arrWords[0].equals("image"))
			return new UIImage(nID, x, y, w, h, texture);
		if (arrWords[0].equals("text"))
			return new UIStaticText(nID, x, y, w, h, texture);
		throw new IllegalArgumentException("Unknown control " + arrWords[0]);
	}

	private static CGTexture Texture(String szName)
	{
		return szName.equals("-") ? null : TextureManager.CreateFilteredTexture(szName);
	}

	// the words from index nFirst on, through the language pack; null when there are none
	private static String Caption(String[] arrWords, int nFirst)
	{
		if (arrWords.length <= nFirst)
			return null;
		StringBuilder sb = new StringBuilder(arrWords[nFirst]);
		for (int i = nFirst + 1; i < arrWords.length; i++)
			sb.append(' ').append(arrWords[i]);
		return ApplicationData.lp.getTranslatedString(Options.languageID, sb.toString());
	}

	public UIControl findByID(int nID)
	{
		for (UIControl c : m_Controls)
			if (c.m_nID == nID)
				return c;
		return null;
	}

	public void setParent(UIScreen parent)
	{
		m_Parent = parent;
	}

	public UIScreen getParent()
	{
		return m_Parent;
	}

	public void SetTransition(int nInType, int nOutType, int nTimeInMs)
	{
		m_nTransitionIn = nInType;
		m_nTransitionOut = nOutType;
		m_nTransitionTime = nTimeInMs;
	}

	public void StartAnimationIn()
	{
		m_nAnimation = eAnimation_In;
		m_nAnimationTime = 0;
	}

	/**
	 * Calling it again while the out animation runs does not restart it.
	 */
	public void StartAnimationOut()
	{
		if (m_nAnimation == eAnimation_Out)
			return;
		m_nAnimation = eAnimation_Out;
		m_nAnimationTime = 0;
	}

	public void StartAnimationIdle()
	{
		m_nAnimation = eAnimation_Idle;
	}

	public void StartTransitionOut()
	{
		StartAnimationOut();
	}

	public boolean IsAnimationOutOver()
	{
		return m_nAnimation == eAnimation_Out && m_nAnimationTime >= m_nTransitionTime;
	}

	public void onUpdate(int deltaTimeInMs)
	{
		lifeTime += deltaTimeInMs;
		m_nAnimationTime += deltaTimeInMs;
		if (m_nAnimation == eAnimation_In && m_nAnimationTime >= m_nTransitionTime)
			m_nAnimation = eAnimation_Idle;
	}

	public void onFocusBack()
	{
		readyForClose = false;
		StartAnimationIdle();
	}

	public void onBack()
	{
	}

	public boolean onTouchDownAction(int nID)
	{
		return false;
	}

	public boolean onTouchUpAction(int nID)
	{
		return false;
	}

	/**
	 * Hit-tests the controls, the last listed on top. Returns false when the touch hit none, so
	 * that it can go on to the game.
	 */
	public boolean keyTouchEvent(TouchCommand cmd)
	{
		float x = (cmd.areaX - m_fOffsetX) / m_fScreenScale;
		float y = (cmd.areaY - m_fOffsetY) / m_fScreenScale;
		if (cmd.onPressed == 1)
		{
			UIControl hit = null;
			for (UIControl c : m_Controls)
				if (c.getVisible() && c.getActive() && c.IsTouchable() && c.Contains(x, y))
					hit = c;
			if (hit == null)
				return false;
			m_PressedControl = hit;
			hit.m_bPressed = true;
			if (hit instanceof UICheckButton)
				((UICheckButton)hit).setCheck(!((UICheckButton)hit).getCheck());
			onTouchDownAction(hit.m_nID);
			return true;
		}
		UIControl pressed = m_PressedControl;
		if (pressed == null)
			return false;
		if (cmd.onPressed == 0)
		{
			m_PressedControl = null;
			pressed.m_bPressed = false;
			if (pressed.getVisible() && pressed.getActive() && pressed.Contains(x, y))
				onTouchUpAction(pressed.m_nID);
		}
		return true;
	}

	public void drawBackground()
	{
	}

	public void drawControlls()
	{
		for (UIControl c : m_Controls)
			if (c.getVisible())
				c.paint();
	}

	/**
	 * A black transition fades the screen in from black and out to black.
	 */
	public void drawTransition()
	{
		int nType = m_nAnimation == eAnimation_In ? m_nTransitionIn : m_nAnimation == eAnimation_Out ? m_nTransitionOut : eTransitionType_None;
		if (nType != eTransitionType_Black)
			return;
		float fAlpha = m_nTransitionTime > 0 ? Math.min(1.0f, (float)m_nAnimationTime / m_nTransitionTime) : 1.0f;
		if (m_nAnimation == eAnimation_In)
			fAlpha = 1.0f - fAlpha;
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, ((long)(fAlpha * 255) << 24));
	}

	public void paint()
	{
		drawBackground();
		Graphic2D.SetColor(0xffffffff);
		drawControlls();
		drawTransition();
	}
}
