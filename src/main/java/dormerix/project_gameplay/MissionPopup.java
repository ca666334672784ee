/*
 * Shows mission-completed popups one at a time in an 800 by 480 layout. NewPopup shows a mission
 * index at once when idle, or appends it to a queue. Step, called each frame, renders the current
 * popup for 3000 ms, then starts the next queued index or returns to idle. Init must run first,
 * because it creates the texture and the two text fields that the other methods use. The header
 * text comes from the translated string for the index plus one, and the value comes from
 * CGMissions, with "m" appended when the unit is 1.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIStaticTextField;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.ArrayList;
import java.util.List;

public class MissionPopup
{
	/**
	 * Indices waiting while a popup is showing, taken first-in first-out.
	 */
	static private List<Integer> infoList = new ArrayList<Integer>();

	/**
	 * Zero means idle; a popup is active while this holds its start time.
	 */
	static private long startTime = 0;
	static private CGTexture backTexture = null;
	static private String text = new String();

	private static float m_xpos;
	private static float m_ypos;
	private static float m_width;
	private static float m_height;
	private static UIStaticTextField textFieldHeader;
	private static UIStaticTextField textFieldValue;
	private static float m_valueWidth;

	public static void Init()
	{
		startTime = 0;
		backTexture = TextureManager.CreateFilteredTexture("/menu/mission_completed_popup.png");

		m_width = 700.0f;
		m_height = 64.0f;
		// Centres the 700-wide bar, giving x 50, and sits it on the bottom edge at y 416.
		m_xpos = (800.0f - m_width) / 2.0f;
		m_ypos = 480.0f - m_height;
		
		m_valueWidth = 100.0f;
		
		textFieldHeader = new UIStaticTextField(m_xpos, m_ypos, m_width, m_height);
		textFieldHeader.SetTextAlignment(3);
		textFieldHeader.setFontSize(36.0f);
		
		// Overlays the right 100 units of the bar, starting at x 650.
		textFieldValue = new UIStaticTextField(m_xpos + m_width - m_valueWidth, m_ypos, m_valueWidth, m_height);
		textFieldValue.SetTextAlignment(3);
		textFieldValue.setFontSize(36.0f);
	}

	public static boolean IsEnabled()
	{
		return (startTime > 0);
	}

	public static void Step()
	{
		if(startTime > 0)
		{
			long lDeltaTime = ApplicationData.getAppTime() - startTime;
			
			// Each popup lasts 3000 ms, its fade-out included, then queued indices are shown in the
			// order they arrived.
			if(lDeltaTime > 3000)
			{
				if(infoList.size() > 0)
				{
					// Starting the next popup resets startTime, so nothing is drawn on the frame
					// that switches.
					int nCurrentID = infoList.get(0).intValue();
					
					infoList.remove(0);
					NewMissionInfoInternal(nCurrentID);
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

	public static void NewPopup(int nIndex)
	{
		if(startTime > 0)
		{
			infoList.add(nIndex);
		}
		else
		{
			NewMissionInfoInternal(nIndex);
		}
	}

	private static void NewMissionInfoInternal(int nIndex)
	{
			startTime = ApplicationData.getAppTime();

			text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_MISSION_TEXT_" + (nIndex+1));
			textFieldHeader.setText(text);
			
			// A value of 500 with unit 1 shows as "500m".
			text =  ApplicationData.getFontByID(0).encodeDynamicString(CGMissions.m_arrMissionValue[nIndex] + (CGMissions.m_arrUnit[nIndex] == 1 ? "m" : ""));
			textFieldValue.setText(text);
	}

	private static void Render(long lDeltaTime)
	{
		// Fades in over 0 to 300 ms, holds until 2500, and fades out by 2800: at 150 ms and at
		// 2650 ms alpha is 0.5.
		float alpha = 0.0f; 

		if(lDeltaTime <= 300)
			alpha = (float)lDeltaTime / 300.0f;
		else if(lDeltaTime <= 2500)
			alpha = 1.0f;
		else if(lDeltaTime <= 2800)
			alpha = 1.0f - (float)(lDeltaTime - 2500) / 300.0f;
		else if(lDeltaTime <= 3000)
			alpha = 0.0f;

		// Draws only from about 150 to 2650 ms; the background has no alpha, while text alpha is
		// about 95 at the threshold and 191 at full.
		if(alpha >= 0.5f)
			{
				// Layout coordinates are multiplied by the engine scale and shifted by the screen
				// offset.
				Graphic2D.DrawRegion(backTexture, CGEngine.m_fScreenOffsetX + m_xpos * CGEngine.m_fEngineScale, CGEngine.m_fScreenOffsetY + m_ypos * CGEngine.m_fEngineScale, 0, 0,  CGEngine.m_fScreenOffsetX + (m_xpos + m_width) *CGEngine.m_fEngineScale, CGEngine.m_fScreenOffsetY + (m_ypos + m_height) * CGEngine.m_fEngineScale, 1, 1);
				
				textFieldHeader.draw(255, 255, 255, (int)(alpha * 0.75f * 255.0f));
				textFieldValue.draw(255, 255, 255, (int)(alpha * 0.75f * 255.0f));
			}
	}
}
