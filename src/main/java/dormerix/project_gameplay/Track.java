/*
 * Maintains a horizontally scrolling corridor of roof, room and floor pieces plus placed objects,
 * keeping what lies within 1000 units of the camera on each side. GenerateFragment first trims
 * each layer's front, then appends pieces drawn from TrackFragment until each layer's end passes
 * the right edge. RenderLayer walks each list from its start x. Layer bounds are static, so
 * constructing a Track resets them for every reader, including TrackFragment, which reads
 * m_RoomEnd.
 */
package dormerix.project_gameplay;

import java.util.ArrayList;
import java.util.List;

public class Track {
	public static final float m_TrackStart = 0.0f;
	public static final float m_TrackHeight = 600.0f;
	public static final float m_CollisionGround = -300.0f;
	public static final float m_CollisionRoof = 300.0f;
	public static final float m_VisibleSizeLeft = 1000;
	public static final float m_VisibleSizeRight = 1000;

	/**
	 * These lists hold piece type indices into TrackPieceData's tables, ordered left to right from
	 * the matching start x.
	 */
	public List<Integer> m_TrackRoof;
	public List<Integer> m_TrackRoom;
	public List<Integer> m_TrackFloor;
	public List<TrackObject> m_TrackObject;

	public Track() {
		m_TrackRoof = new ArrayList<Integer>();
		m_TrackRoom = new ArrayList<Integer>();
		m_TrackFloor = new ArrayList<Integer>();
		m_TrackObject = new ArrayList<TrackObject>();

		m_RoofStart = m_TrackStart;
		m_RoofEnd = m_TrackStart;

		m_RoomStart = m_TrackStart;
		m_RoomEnd = m_TrackStart;


		m_FloorStart = m_TrackStart;
		m_FloorEnd = m_TrackStart;

		m_ObjectStart = m_TrackStart;
		m_ObjectEnd = m_TrackStart;
	}

	private void AddRoofPiece(final int type) {
		m_TrackRoof.add(type);
		m_RoofEnd+=TrackPieceData.trackRoof[type].width;
	}

	private void AddRoomPiece(final int type) {
		m_TrackRoom.add(type);
		m_RoomEnd+=TrackPieceData.trackRoom[type].width;
	}

	private void AddFloorPiece(final int type) {
		m_TrackFloor.add(type);
		m_FloorEnd+=TrackPieceData.trackFloor[type].width;
	}

	private void AddObjectPiece(final TrackObject object) {
		// An id of -1 means no object is pending; moving the end by 128 anyway lets
		// GenerateFragment's fill loop still advance past the camera edge.
		if (object.id > -1) {
			m_TrackObject.add(object);
			m_ObjectEnd=object.x;
		}
		else m_ObjectEnd+=128.0f;
	}

	/**
	 * Drops pieces from the front and returns at the first one whose right edge is still within
	 * 1000 units left of the camera. With start 0, width 256 and camera at 1300, 1300 > 1256, so
	 * the piece goes and start becomes 256.
	 */
	private void RemoveRoofPiece(final float cameraX) {
		float size;
		for (int i=0;i<m_TrackRoof.size();i++) {
			size = TrackPieceData.trackRoof[m_TrackRoof.get(0).intValue()].width;
			if (cameraX > m_RoofStart + m_VisibleSizeLeft + size) {
				m_RoofStart +=size;
				m_TrackRoof.remove(0);
			} else return;
		}
	}

	private void RemoveRoomPiece(final float cameraX) {
		float size;
		for (int i=0;i<m_TrackRoom.size();i++) {
			size = TrackPieceData.trackRoom[m_TrackRoom.get(0).intValue()].width;
			if (cameraX > m_RoomStart + m_VisibleSizeLeft + size) {
				m_RoomStart +=size;
				m_TrackRoom.remove(0);
			}else return;
		}
	}

	private void RemoveFloorPiece(final float cameraX) {
		float size;
		for (int i=0;i<m_TrackFloor.size();i++) {
			size = TrackPieceData.trackFloor[m_TrackFloor.get(0).intValue()].width;
			if (cameraX > m_FloorStart + m_VisibleSizeLeft + size) {
				m_FloorStart +=size;
				m_TrackFloor.remove(0);
			}else return;
		}
	}

	/**
	 * Trimming returns at the first listed object still within 1000 units left of the camera.
	 */
	private void RemoveObjectPiece(final float cameraX) {
		int size;
		size = m_TrackObject.size();
		for (int i=0;i<size;i++) {
			if (cameraX > m_TrackObject.get(0).x + m_VisibleSizeLeft) {
				m_TrackObject.remove(0);
			}else return;
		}
	}

	public void GenerateFragment(final float cameraX) {
		RemoveRoofPiece(cameraX);
		RemoveRoomPiece(cameraX);
		RemoveFloorPiece(cameraX);
		RemoveObjectPiece(cameraX);
		ObstacleManager.RemoveObstacle(cameraX);

		// Rooms are added first because GetNextRoom sets the stage and the roof and floor
		// transition flags that the next two loops read. It also queues the object that the object
		// loop collects, placed from m_RoomEnd before the room's own width is added.
		for (;cameraX + m_VisibleSizeRight > m_RoomEnd;) AddRoomPiece(TrackFragment.GetNextRoom());
		for (;cameraX + m_VisibleSizeRight > m_RoofEnd;) AddRoofPiece(TrackFragment.GetNextRoof());
		for (;cameraX + m_VisibleSizeRight > m_FloorEnd;) AddFloorPiece(TrackFragment.GetNextFloor());
		for (;cameraX + m_VisibleSizeRight > m_ObjectEnd;) AddObjectPiece(TrackFragment.GetNextObject());
		for (;cameraX + m_VisibleSizeRight > ObstacleManager.m_ObstacleEnd;) ObstacleManager.AddObstacle();
	}

	public void Update(final int nDeltaTimeInMs) {
		ObstacleData.Update(nDeltaTimeInMs);
		ObstacleManager.Update(nDeltaTimeInMs);
		TrackPieceData.Update(nDeltaTimeInMs);
	}

	public void RenderLayer() {
		int size,id;
		float pos,layerY;

		size = m_TrackRoof.size();

		pos = m_RoofStart;
		// The roof row sits on top of the room band, which is centred half the room height above
		// zero; the floor row is placed at minus half the room height.
		layerY =TrackPieceData.trackRoomHeight/2.0f +TrackPieceData.trackRoofHeight;
		for (int i=0;i<size;i++) {
			id = m_TrackRoof.get(i).intValue();
			// Each piece is drawn 2 units wider than the distance pos advances for it.
			TrackPieceData.trackRoof[id].Render(pos,layerY,0.0f, TrackPieceData.trackRoof[id].width +2.0f, TrackPieceData.trackRoof[id].height,1.0f);
			pos+=TrackPieceData.trackRoof[id].width;
		}

		size = m_TrackRoom.size();
		pos = m_RoomStart;
		layerY =TrackPieceData.trackRoomHeight/2.0f;
		for (int i=0;i<size;i++) {
			id = m_TrackRoom.get(i).intValue();
			TrackPieceData.trackRoom[id].Render(pos,layerY,0.0f, TrackPieceData.trackRoom[id].width +2.0f, TrackPieceData.trackRoom[id].height,1.0f);
			pos+=TrackPieceData.trackRoom[id].width;
		}

		size = m_TrackFloor.size();
		pos = m_FloorStart;
		layerY =-TrackPieceData.trackRoomHeight/2.0f;
		for (int i=0;i<size;i++) {
			id = m_TrackFloor.get(i).intValue();
			TrackPieceData.trackFloor[id].Render(pos,layerY,0.0f, TrackPieceData.trackFloor[id].width +2.0f, TrackPieceData.trackFloor[id].height,1.0f);
			pos+=TrackPieceData.trackFloor[id].width;
		}

		ObstacleManager.Render();
	}

	/**
	 * Start values are the world x of each layer's first listed piece, and end values are where
	 * the next appended piece begins; m_ObjectEnd holds the x of the last added object.
	 */
	public static float m_RoofStart;
	public static float m_RoofEnd;
	public static float m_RoomStart;
	public static float m_RoomEnd;
	public static float m_FloorStart;
	public static float m_FloorEnd;
	public static float m_ObjectStart;
	public static float m_ObjectEnd;
}
