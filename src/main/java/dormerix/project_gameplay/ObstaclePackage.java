/*
 * Loads obstacle layouts from text files and measures each layout's bounding box. Init creates
 * packet packages, reading /obstacle_1.txt onward; packet starts at zero, so it must be set
 * beforehand for anything to load. Each file holds a level on its first line, then one placement
 * per line as id, x and y. The ids index ObstacleData.obstacle, so ObstacleData.Init must have run
 * first.
 */
package dormerix.project_gameplay;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ObstaclePackage {

	public static int packet = 0; 
	
	public int level;
	public float width, height;
	public int size;
	public List<TrackObject> object;
	public float x, y;
	
	public static ObstaclePackage[] data;

	public static void Init() {
		data = new ObstaclePackage[packet];
		for (int i = 0; i < data.length; i++) {
			data[i] = new ObstaclePackage();
			data[i].GetDataFromFile("/obstacle_" + (i+1) + ".txt");
		}
	}
	
	public ObstaclePackage() {
		object = new ArrayList<TrackObject>();
	}

	public void GetDataFromFile(String filename) {
		Vector<String> text = new Vector<String>();
		try {
			InputStream is = null;
			is = FileManager.OpenFile(filename);
			// A file not found locally is tried as a URL; if neither opens, the method returns
			// with level and bounds at their defaults and no objects.
			if (is == null)
				is = FileManager.OpenURLFile(filename);
			if (is == null)
				return;

			StringBuffer oBuf = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1)
				oBuf.append((char) ch);
			is.close();

			// split file into separate string
			StringBuffer oField = new StringBuffer();
			// parse
			int nLength = oBuf.length();
			for (int i = 0; i < nLength; i++) {
				char c = oBuf.charAt(i);
				// Lines end at \r, \n or \r\n. A trailing line break adds no empty line, but a
				// blank line inside the file does, and its empty text then fails number parsing.
				if (c == '\r' || c == '\n') {
					text.addElement(oField.toString());
					oField.delete(0, oBuf.length());
					// skip the '\n' of a "\r\n" pair
					if (c == '\r' && i + 1 < nLength && oBuf.charAt(i + 1) == '\n')
						i++;
				} else {
					oField.append(c);
				}
			}
			// get last field
			if (oField.length() > 0) {
				text.addElement(oField.toString());
				oField.delete(0, oBuf.length());
			}

		} catch (IOException e) {
			System.out.println("Error1 obstacle package reading");
			e.printStackTrace();
			return;
		}
		this.level = Integer.parseInt(text.elementAt(0));
		text.removeElementAt(0);
		size = text.size();
		String[] arg = new String[3];
		// Bounds start at 0, so the box always contains the origin: placements with y from 50 to
		// 80 give y 0 and height 80.
		float minX = 0, maxX = 0;
		float minY = 0, maxY = 0;
		for (int i = 0; i < size; i++) {
			String line = text.elementAt(0);
			text.removeElementAt(0);
			arg[0] = "";
			arg[1] = "";
			arg[2] = "";
			// read argument
			int count = 0;
			// Fields split on single spaces, so the line needs exactly one space between each of
			// its three fields.
			for (int j = 0; j < line.length(); j++) {
				char c = line.charAt(j);
				if (c == ' ')
					count++;
				else
					arg[count] += c;
			}
			TrackObject newObject = new TrackObject(); 
			newObject.id = Integer.parseInt(arg[0]);
			newObject.x = Float.parseFloat(arg[1]);
			newObject.y = Float.parseFloat(arg[2]);
			// check limit
			float padding;
			// When GetRotation is true, x is padded by half the larger side: a 64 by 400 obstacle
			// at x 100 widens the range to -100..300. Otherwise padding is the full width; y gets
			// none.
			if (ObstacleData.obstacle[newObject.id].GetRotation()){
				float oW = ObstacleData.obstacle[newObject.id].width;
				float oH = ObstacleData.obstacle[newObject.id].height;
				padding = (oW >= oH) ? oW : oH;
				padding /= 2.f;
			} else 
				padding = ObstacleData.obstacle[newObject.id].width;
			
			if (minX > (newObject.x-padding))
				minX = newObject.x-padding;
			if (maxX < (newObject.x+padding))
				maxX = newObject.x+padding;
			if (minY > (newObject.y))
				minY = newObject.y;
			if (maxY < (newObject.y))
				maxY = newObject.y;
			
			object.add(newObject);
		}
		System.out.println("ObstaclePackage: " + minX);
		this.x = minX;
		this.y= minY;
		this.width = maxX-minX;
		this.height = maxY-minY;
	}
	
}
