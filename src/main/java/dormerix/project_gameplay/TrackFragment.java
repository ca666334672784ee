/*
 * Procedurally picks the next roof, room and floor piece types and the next object for Track,
 * keeping the three layers in one stage. Rooms come from prebuilt TrackPackage packages; after 15
 * to 19 counted rooms a stage change is flagged. GetNextRoom then places a transition end piece
 * and raises the roof and floor flags, so their next picks are end pieces into the same stage.
 * Roof and floor redraw random successors of the current type until one fits. All state is static:
 * Restart resets a run, and each room pick must come before the roof and floor picks that follow
 * it.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.ArrayList;

public class TrackFragment {
	private static final int stageMinLength = 15;
	private static final int stageMaxLength = 20;
	private static final int randObject = 100;

	public static int stageType = 0;
	/**
	 * Counts how often each stage was entered through a transition; GetNextRoom uses it to bias
	 * which stage comes next.
	 */
	private static int[] randStageType = new int[TrackPieceData.stages];

	private static int stageLength=0,randLength=0;

	private static int roofType = 0;
	private static int roomType = 0;
	private static int floorType = 0;

	private static int roomPackage=0;
	private static int roomPackageID=-1;
	private static boolean roomPackageEndPiece=false;

	private static int S1Roof = TrackPieceData.stage1RoofID;
	private static int S2Roof = TrackPieceData.stage2RoofID;
	private static int S3Roof = TrackPieceData.stage3RoofID;

	private static int S1Room = TrackPieceData.stage1RoomID;
	private static int S2Room = TrackPieceData.stage2RoomID;
	private static int S3Room = TrackPieceData.stage3RoomID;

	private static int S1Floor = TrackPieceData.stage1FloorID;
	private static int S2Floor = TrackPieceData.stage2FloorID;
	private static int S3Floor = TrackPieceData.stage3FloorID;

	/**
	 * Static fields initialize in textual order, so the S* ids above must stay declared before
	 * these tables. Each row, indexed by the current roof type, lists the types allowed to follow
	 * it.
	 */
	private static final int[][] roofPacket = {
			{S1Roof,S1Roof+1,S1Roof+2},
			{S2Roof},
			{S3Roof},
			{S2Roof,S2Roof+1,S2Roof+2},
			{S1Roof},
			{S3Roof},
			{S3Roof,S3Roof+1,S3Roof+2},
			{S1Roof},
			{S2Roof}
	};

	/**
	 * Indexed by room type; the first successor of an end piece also names the stage that the
	 * transition leads into.
	 */
	private static final int[][] roomPacket = { // dla kazdego fragmentu sa piêtra nastepne
			{S1Room+0,S1Room+1,S1Room+2,S1Room+3,S1Room+4,S1Room+5},
			{S1Room+0,S1Room+1,S1Room+2,S1Room+3,S1Room+4},
			{S1Room+0,S1Room+1,S1Room+2,S1Room+3,S1Room+4},
			{S2Room+1,S2Room+0},
			{S3Room+1,S3Room+0},
			{S1Room+6},
			{S1Room+6,S1Room+7},
			{S1Room+2},
			{S2Room+0,S2Room+1,S2Room+2,S2Room+3,S2Room+4,S2Room+8,S2Room+5},
			{S2Room+0,S2Room+1,S2Room+2,S2Room+3,S2Room+4,S2Room+8},
			{S2Room+0,S2Room+1,S2Room+2,S2Room+3,S2Room+4,S2Room+8},
			{S1Room+1,S1Room+0},
			{S3Room+1,S3Room+0},
			{S2Room+6},
			{S2Room+6,S2Room+7},
			{S2Room+2},
			{S2Room+0,S2Room+1,S2Room+2,S2Room+3,S2Room+4,S2Room+8},
			{S3Room+0,S3Room+1,S3Room+2,S3Room+3,S3Room+4,S3Room+5},
			{S3Room+0,S3Room+1,S3Room+2,S3Room+3,S3Room+4},
			{S3Room+0,S3Room+1,S3Room+2,S3Room+3,S3Room+4},
			{S1Room+1,S1Room+0},
			{S2Room+1,S2Room+0},
			{S3Room+6},
			{S3Room+6,S3Room+7},
			{S3Room+2}
	};

	private static final int[][] floorPacket = {
			{S1Floor,S1Floor+1,S1Floor+2},
			{S2Floor},
			{S3Floor},
			{S2Floor,S2Floor+1,S2Floor+2},
			{S1Floor},
			{S3Floor},
			{S3Floor,S3Floor+1,S3Floor+2},
			{S1Floor},
			{S2Floor}
	};

	/**
	 * These pieces mark a transition: a normal pick rejects them, and a pending stage change
	 * requires one.
	 */
	private static final int[] roofEndPiece = {
			S1Roof+1,S1Roof+2,
			S2Roof+1,S2Roof+2,
			S3Roof+1,S3Roof+2};

	private static final int[] roomEndPiece = {
			S1Room+3,S1Room+4,
			S2Room+3,S2Room+4,
			S3Room+3,S3Room+4};

	private static final int[] floorEndPiece = {
			S1Floor+1,S1Floor+2,
			S2Floor+1,S2Floor+2,
			S3Floor+1,S3Floor+2};

	/**
	 * The row index is an object id into TrackPieceData.trackObject and trackObjectPos, and the
	 * row lists the room types where that object may appear.
	 */
	private static final int[][] objectPacket = {
			{S1Room + 1, S1Room + 2},
			{S1Room + 1},
			{S3Room + 6},
			{S3Room + 6},

			{S1Room},
			{S1Room},
			{S1Room},
			{S3Room + 1, S3Room + 2},
			{S1Room + 6},
			{S3Room + 6},
			{S2Room + 6},
			{S2Room + 6},
			{S2Room + 6}
	};

	public static void Restart() {
		stageType = 0;
		stageLength=0;
		randLength=0;
		roofType = 0;
		roomType = 0;
		floorType = 0;
		roomPackage=0;
		roomPackageID=-1;
		roomPackageEndPiece=false;

		GetNextStage();

		// GetNextStage has just set roomStageChange, so clearing the flags afterwards starts the
		// first stage without a transition while keeping its random length.
		roofStageChange = false;
		roomStageChange = false;
		floorStageChange = false;

		// Nothing is queued for GetNextObject.
		tempTrackObject.id = -1;

		for (int i=0;i<randStageType.length;i++) {
			randStageType[i] = 0;
		}
	}

	public static int GetNextRoof() {
		boolean find = false;
		int i;
		int newType;

		// Redraws until a fit turns up, so the table must offer one: normally a non-end piece of
		// the current stage, or during a change an end piece whose first successor is in the new
		// stage.
		while (find == false) {
			i = RandSync.nextInt(roofPacket[roofType].length);
			newType = roofPacket[roofType][i];

			boolean isEndPiece = ValueInArray(roofEndPiece, newType);

			if (roofStageChange == false) {
				if (isEndPiece == false)
					if (TrackPieceData.trackRoof[newType].type == stageType) find = true;
			} else {
				if (isEndPiece == true) {
					if (TrackPieceData.trackRoof[roofPacket[newType][0]].type == stageType) {
						find = true;
						roofStageChange = false;
					}
				}
			}
			if (find == true) roofType = newType;
		}

		return roofType;
	}

	public static int GetNextRoom() {
		boolean find = false;
		int i,sizeType;
		int newType;

		// stageLength counts only rooms taken from inside a package.
		if (stageLength >= randLength) {
			GetNextStage();
			stageLength = 0;
		}

		++roomPackageID;

		// This branch runs past the end of the current package. roomPackageID starts at -1, so the
		// first call after Restart reads index 0 of package 0.
		if (roomPackageID >= TrackPackage.data[roomPackage].size) {
			// A new package is drawn unless a change is pending and the last package ends on a
			// room that can lead into an end piece.
			if (roomStageChange == false || roomPackageEndPiece == false) {
				while (find == false) {
					roomPackage = RandSync.nextInt(TrackPackage.packet);
					final int firstRoom= TrackPackage.data[roomPackage].object.get(0).intValue();

					// A package is accepted only if it belongs to the current stage and its first
					// room may follow the current room.
					if (TrackPackage.data[roomPackage].stage == stageType &&
							ValueInArray(roomPacket[roomType],firstRoom)) find=true;
				}

				final int lastRoom= TrackPackage.data[roomPackage].object.get(-1+TrackPackage.data[roomPackage].size).intValue();
				// Records whether the package's last room has an end piece among its successors,
				// which the transition branch needs.
				roomPackageEndPiece = ArrayInArray(roomPacket[lastRoom], roomEndPiece);

				roomPackageID=0;
				// A package's first room is returned without counting toward stageLength or
				// queuing an object.
				roomType = TrackPackage.data[roomPackage].object.get(0).intValue();
				return roomType;
			} else {
				int maxType = 0;
				sizeType = randStageType.length;
				for (i=0;i<sizeType;i++) if (randStageType[i] > maxType) maxType = randStageType[i];

				while (find == false) {
					i = RandSync.nextInt(roomPacket[roomType].length);
					newType = roomPacket[roomType][i];

					boolean isEndPiece = ValueInArray(roomEndPiece, newType);

					// The stage that an end piece leads to is the stage of its first successor.
					int type = TrackPieceData.trackRoom[roomPacket[newType][0]].type;
					if (isEndPiece == true) {
						// Stages entered more often are rejected more: with maxType 5 and a count
						// of 4, it rejects when a draw from 0..4 is below 2, 40% of the time.
						// Counts of 2 or less always pass.
						if ((RandSync.nextInt(maxType) < (randStageType[type] -2)) == false) {
							find = true;
							roomStageChange = false;

							// Roof and floor now each owe an end piece into the new stage.
							// roomPackageID stays past the package end, so the next call draws a
							// package from the new stage.
							roofStageChange = true;
							floorStageChange = true;
							stageType = type;
							randStageType[type]++;
							stageLength = 0;

							roomType = newType;
						}
					}
				}
			}
		}
		else {
			++stageLength;
			roomType = TrackPackage.data[roomPackage].object.get(roomPackageID).intValue();

			// Queues at most one object for this room, which Track collects through GetNextObject.
			AddObject(roomType);
		}

		return roomType;

	}

	public static int GetNextFloor() {
		boolean find = false;
		int i;
		int newType;

		while (find == false) {
			i = RandSync.nextInt(floorPacket[floorType].length);
			newType = floorPacket[floorType][i];

			boolean isEndPiece = ValueInArray(floorEndPiece, newType);

			if (floorStageChange == false) {
				if (isEndPiece == false)
					if (TrackPieceData.trackFloor[newType].type == stageType) find = true;
			} else {
				if (isEndPiece == true) {
					if (TrackPieceData.trackFloor[floorPacket[newType][0]].type == stageType) {
						find = true;
						floorStageChange = false;
					}
				}
			}
			if (find == true) floorType = newType;
		}

		return floorType;
	}

	public static TrackObject GetNextObject() {
		TrackObject temp = new TrackObject();

		// Copying into a new object keeps Track's list from sharing the static scratch instance,
		// and resetting the id hands each queued object out only once.
		temp.id = tempTrackObject.id;
		temp.x = tempTrackObject.x;
		temp.y = tempTrackObject.y;

		tempTrackObject.id = -1;

		return temp;
	}

	private static void AddObject(int type) {
		int i,pick,size,remaining;

		// With randObject at 100, this check passes for every draw from 0 to 99.
		if (RandSync.nextInt(100) <= randObject) {
			size = objectPacket.length;
			int count = 0;
			ArrayList<Integer> idList = new ArrayList<Integer>();

			for (i = 0; i < size; i++) {
				if (ValueInArray(objectPacket[i], type) == true) {
					idList.add(Integer.valueOf(i));
					count++;
				}
			}

			remaining=count;
			for (i = 0; i < count; i++) {
				pick = RandSync.nextInt(remaining);
				// An object's type acts as its chance in percent: a type of 30 accepts draws 0 to
				// 30, which is 31 of 100. Rejected candidates are removed, and the loop ends at
				// the first acceptance.
				if(RandSync.nextInt(100) <= TrackPieceData.trackObject[idList.get(pick).intValue()].type){
					tempTrackObject.id = idList.get(pick).intValue();
					// This runs before Track adds this room's width, so m_RoomEnd is the room's
					// left edge; with m_RoomEnd 2000, width 512 and offset 30, the object lands at
					// 2286.
					tempTrackObject.x = Track.m_RoomEnd +
							TrackPieceData.trackRoom[type].width/2.0f +
							TrackPieceData.trackObjectPos[tempTrackObject.id].x;
					tempTrackObject.y = TrackPieceData.trackObjectPos[tempTrackObject.id].y;
					break;
				}
				else {
					remaining--;
					idList.remove(pick);
				}
			}

			idList.clear();
		}
	}

	private static void GetNextStage() {
		// The stage length falls between 15 and 19 rooms.
		randLength=RandSync.nextInt(stageMaxLength-stageMinLength) + stageMinLength;
		roomStageChange=true;
	}

	private static boolean roofStageChange = false;
	private static boolean roomStageChange = false;
	private static boolean floorStageChange = false;

	private static TrackObject tempTrackObject = new TrackObject();

	/**
	 * Returns true when the two arrays share at least one value.
	 */
	private static boolean ArrayInArray(int[] array1, int[] array2) {
		int size1,size2;
		boolean find = false;

		size1 = array1.length;
		size2 = array2.length;
		for (int i=0;i<size1;i++) {
			for (int j=0;j<size2;j++) {
				if (array1[i] == array2[j]) {
					find = true;
					break;
				}
			}
			if (find == true) break;
		}

		return find;
	}

	private static boolean ValueInArray(int[] array, int value) {
		boolean find = false;

		for (int i=0;i<array.length;i++) {
			if (array[i] == value) {
				find = true;
				break;
			}
		}

		return find;
	}
}
