package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.ArrayList;
import java.util.List;

/**
 * Two scrolling layers. Each holds a list of piece ids that covers world x from start[i] to
 * end[i].
 */
public class Background {

	// static background selector
	private static final int[][] backgroundID = {
			// start background
			{ 0 },

			// pool of background levels
			{ 1, 2, 3, 4, 5, 6 }
	};

	// background layer packets
	private static final int[][] backgroundPacket = { { 0 }, { 2, 3 }, { 1, 3 }, { 1, 2, 4 }, { 5, 6 }, { 4, 6 }, { 4, 5, 1 } };

	// background levels amount 
	public final int size = 2;

	// viewClip fields
	private float[] distance = {-1800, -1000};
	/**
	 * Per layer, pieces are kept up to this far left and right of the camera.
	 */
	private float[] visibleLeft = {+2500, +1800};
	private float[] visibleRight = {+2500, +1800};

	// piece start position
	private float[] start;

	// piece end position
	private float[] end;

	// layers data (ID)
	private List <ArrayList <Integer>> background;

	// constructor
	public Background(float posX) {

		background = new ArrayList <ArrayList <Integer>> ();
		start = new float [size];
		end = new float [size];

		for (int i = 0; i < size; ++i) {

			background.add(new ArrayList <Integer> ());

			start[i] = posX;
			end[i] = posX;
		}
	}

	// clear all data
	public void Reset() {

		for (int i = 0; i < size; ++i) {

			background.get(i).clear();
			// This sets start and end to 0, not to the constructor position.
			start[i] = 0;
			end[i] = 0;
		}
	}

	// update background providing player position
	public void Update(float cameraX) {

		// Stale pieces are dropped first, then pieces are appended until the layer reaches cameraX
		// + visibleRight. Example: camera at 1000 fills layer 0 past 3500. This ends only if every
		// piece width is positive.
		for (int i = 0; i < size; ++i) {

			// remove piece which is out of view
			RemovePiece(cameraX, i);

			// check if there is space to add another one
			while (visibleRight[i] + cameraX > end[i]) {

				// append
				AddPiece(i, GetNextPiece(i));
			}
		}
	}

	// rendering
	public void Render() {

		for (int i = 0; i < size; ++i) {

			float posX = start[i];
			// This local size hides the field size.
			int size = background.get(i).size();
			// Needs at least one piece per layer, so Update must run before Render.
			float posY = TrackPieceData.background[background.get(i).get(0)].height /2.0f;

			// render all visible pieces
			for (int j = 0; j < size; ++j) {

				int type = background.get(i).get(j);

				// Each piece is drawn 2 units wider than it advances, so neighbours overlap.
				TrackPieceData.background[type].Render(
						posX, 
						posY,
						distance[i], 
						TrackPieceData.background[type].width + 2, 
						TrackPieceData.background[type].height, 
						1.0f);

				// update position
				posX += TrackPieceData.background[type].width;
			}
		}
	}

	// append
	private void AddPiece(int level, int type) {

		// append the new piece to the layer
		background.get(level).add(type);

		// update length
		end[level] += TrackPieceData.background[type].width;
	}

	// remove piece out of view
	private void RemovePiece(float cameraX, int layer) {

		// number of pieces
		int size = background.get(layer).size();

		// Only the front piece is removed, once the camera is past its right edge plus
		// visibleLeft. Example: start 0, width 500, layer 0 drops it when cameraX > 3000.
		for (int i = 0; i < size; ++i) {

			// get piece width
			float width = TrackPieceData.background[background.get(layer).get(0)].width;

			// out of view?
			if (cameraX > start[layer] + visibleLeft[layer] + width) {

				// update starting position due to piece removing
				start[layer] += width;

				// remove piece
				background.get(layer).remove(0);

			} else {

				// remaining pieces are still in view
				break;
			}
		}
	}

	// easy selection of next piece
	private int GetNextPiece(int level) {

		int size = backgroundID[level].length;
		int bSize = background.get(level).size();

		// Layer 0's pool has one id, so it always gets piece 0. Layer 1 starts with piece 1.
		if (size == 1 || bSize == 0) {

			// 'empty background' case
			return backgroundID[level][0];

		} else {

			// continuing pool of background
			int last = background.get(level).get(bSize - 1);

			// The last piece's id selects its allowed successors. Example: after 3 comes 1, 2 or
			// 4.
			int lSize = backgroundPacket[last].length;

			int rand = RandSync.nextInt(lSize);

			return backgroundPacket[last][rand];
		}
	}

	// simple ValueInArray
	private static boolean ValueInArray(int[] array, int value) {

		boolean find = false;
		int size = array.length;

		for (int i = 0; i < size; ++i) {

			if (array[i] == value) {

				find = true;
				break;
			}
		}

		return find;
	}
}
