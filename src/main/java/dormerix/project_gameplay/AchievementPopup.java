package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner shown when an achievement is earned: the twin of MissionPopup (same place, size and
 * timing) showing the achievement's name. Achievements earned while one is shown wait in a queue.
 */
public class AchievementPopup
{
	static private List<Integer> infoList = new ArrayList<Integer>();

	static private long startTime = 0;
	static private CGTexture backTexture = null;

	private static float m_xpos;
	private static float m_ypos;
	private static float m_width;
	private static float m_height;
	private static UIStaticTextField textFieldHeader;

	public static void Init()
	{
		startTime = 0;
		infoList.clear();
		backTexture = TextureManager.CreateFilteredTexture("/menu/achievement_popup.png");

		// 800x480 design units, centred on the bottom edge as the mission popup.
		m_width = 700.0f;
		m_height = 64.0f;
		m_xpos = (800.0f - m_width) / 2.0f;
		m_ypos = 480.0f - m_height;

		textFieldHeader = new UIStaticTextField(m_xpos, m_ypos, m_width, m_height);
		textFieldHeader.SetTextAlignment(3);
		textFieldHeader.setFontSize(36.0f);
	}

	public static void Step()
	{
		if(startTime > 0)
		{
			long lDeltaTime = ApplicationData.getAppTime() - startTime;

			// Each popup holds for 2000 ms, then the queued ones follow in order of arrival.
			if(lDeltaTime > 2000)
			{
				if(infoList.size() > 0)
				{
					int nIndex = infoList.get(0).intValue();

					infoList.remove(0);
					NewAchievementInternal(nIndex);
				}
				else
				{
					startTime = 0;
				}
			}
			else
			{
				Render(lDeltaTime);
			}
		}
	}

	public static void NewAchievement(int nIndex)
	{
		if(startTime > 0)
		{
			infoList.add(nIndex);
		}
		else
		{
			NewAchievementInternal(nIndex);
		}
	}

	private static void NewAchievementInternal(int nIndex)
	{
		startTime = ApplicationData.getAppTime();
		// Achievement text ids count from 0, as on the achievements screen.
		textFieldHeader.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHI_NAME_" + nIndex));
	}

	private static void Render(long lDeltaTime)
	{
		// Fades in over 300 ms and is drawn only from alpha 0.5, as the mission popup.
		float alpha = 1.0f;
		if(lDeltaTime <= 300)
			alpha = (float)lDeltaTime / 300.0f;

		if(alpha >= 0.5f)
		{
			Graphic2D.DrawRegion(backTexture, CGEngine.m_fScreenOffsetX + m_xpos * CGEngine.m_fEngineScale, CGEngine.m_fScreenOffsetY + m_ypos * CGEngine.m_fEngineScale, 0, 0, CGEngine.m_fScreenOffsetX + (m_xpos + m_width) * CGEngine.m_fEngineScale, CGEngine.m_fScreenOffsetY + (m_ypos + m_height) * CGEngine.m_fEngineScale, 1, 1);

			textFieldHeader.draw(255, 255, 255, (int)(alpha * 0.75f * 255.0f));
		}
	}
}
