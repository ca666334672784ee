/*
 * A static table of every track piece for three stages: roofs, rooms, floors, decorative objects
 * with their offsets, and parallax backgrounds. Init fills the arrays with empty pieces and sets
 * the object offsets. PrepareEnvironment calls Init on those pieces to load their textures, so it
 * must run after Init. Update only advances the animation of the decorative objects. The stageN…ID
 * constants give the first index of each stage's block in the roof, room and floor arrays, and
 * TrackPackage uses them to turn per-stage numbers into global room indices.
 */
package dormerix.project_gameplay;

public class TrackPieceData
{
	/**
	 * Sizes the arrays below: 9 roof pieces, 9 floor pieces and 25 rooms.
	 */
	public final static int stages = 3;

	public static float trackRoofHeight = 128;
	public static float trackRoomHeight = 512;
	public static float trackFloorHeight = 128;

	/**
	 * Three roof pieces per stage at indexes 0–2, 3–5 and 6–8, which match the stage roof IDs.
	 */
	public static TrackPiece[]		trackRoof		= new TrackPiece[ 3 * stages ];
	/**
	 * Stage 1 uses rooms 0–7, stage 2 uses rooms 8–16 (nine entries, hence the extra slot) and
	 * stage 3 uses rooms 17–24.
	 */
	public static TrackPiece[]		trackRoom		= new TrackPiece[ 8 * stages + 1 ];
	public static TrackPiece[]		trackFloor		= new TrackPiece[ 3 * stages ];
	/**
	 * trackObject and trackObjectPos share indexes, so position i holds the offset for object i.
	 */
	public static TrackPiece[]		trackObject		= new TrackPiece[ 13 ];
	public static TrackObject[]		trackObjectPos	= new TrackObject[ 13 ];

	/**
	 * Entry 0 is a large far layer and entries 1–6 are narrower layers.
	 */
	public static TrackPiece[]		background		= new TrackPiece[ 7 ];

	public final static int stage1RoofID = 0;
	public static final int stage1RoomID = 0;
	public static final int stage1FloorID = 0;

	public final static int stage2RoofID = 3;
	/**
	 * Stage 3 starts at 17 rather than 16 because stage 2 holds nine rooms.
	 */
	public static final int stage2RoomID = 8;
	public static final int stage2FloorID = 3;
	
	public final static int stage3RoofID = 6;
	public static final int stage3RoomID = 17;
	public static final int stage3FloorID = 6;
	

	/**
	 * Must run before PrepareEnvironment and Update, because those calls use these entries and
	 * would meet null otherwise.
	 */
	public static void Init()
	{
		for ( int a = 0; a < trackRoof.length; a++ )		trackRoof[ a ]	= new TrackPiece();
		for ( int a = 0; a < trackRoom.length; a++ )		trackRoom[ a ]	= new TrackPiece();
		for ( int a = 0; a < trackFloor.length; a++ )		trackFloor[ a ] = new TrackPiece();
		for ( int a = 0; a < trackObject.length; a++ )		trackObject[ a ]= new TrackPiece();		
		for ( int a = 0; a < background.length; a++ )		background[ a ] = new TrackPiece();		

		InitObjectPos();
	}

	public static void PrepareEnvironment()
	{
		// In each stage block the first piece is 256 wide and the two end pieces are 512 wide; the
		// type argument is the stage index, 0 to 2.
		trackRoof[ 0 ].Init( "/gameplay/Level_1/RL1_0.png", 0, 256, trackRoofHeight );
		trackRoof[ 1 ].Init( "/gameplay/Level_1/RL1_end2.png", 0, 512, trackRoofHeight );
		trackRoof[ 2 ].Init( "/gameplay/Level_1/RL1_end3.png", 0, 512, trackRoofHeight );
		
		trackRoof[ 3 ].Init( "/gameplay/Level_2/RL2_0.png", 1, 256, trackRoofHeight );
		trackRoof[ 4 ].Init( "/gameplay/Level_2/RL2_end1.png", 1, 512, trackRoofHeight );
		trackRoof[ 5 ].Init( "/gameplay/Level_2/RL2_end3.png", 1, 512, trackRoofHeight );
		
		trackRoof[ 6 ].Init( "/gameplay/Level_3/RL3_0.png", 2, 256, trackRoofHeight );
		trackRoof[ 7 ].Init( "/gameplay/Level_3/RL3_end1.png", 2, 512, trackRoofHeight );
		trackRoof[ 8 ].Init( "/gameplay/Level_3/RL3_end2.png", 2, 512, trackRoofHeight );


		trackRoom[ 0 ].Init( "/gameplay/Level_1/L1_0.png", 0, 256, trackRoomHeight );
		trackRoom[ 1 ].Init( "/gameplay/Level_1/L1_1.png", 0, 256, trackRoomHeight );
		trackRoom[ 2 ].Init( "/gameplay/Level_1/L1_2.png", 0, 256, trackRoomHeight );
		trackRoom[ 3 ].Init( "/gameplay/Level_1/L1_end2.png", 0, 512, trackRoomHeight );
		trackRoom[ 4 ].Init( "/gameplay/Level_1/L1_end3.png", 0, 512, trackRoomHeight );
		trackRoom[ 5 ].Init( "/gameplay/Level_1/x_1.png", 0, 256, trackRoomHeight );
		trackRoom[ 6 ].Init( "/gameplay/Level_1/x_2.png", 0, 256, trackRoomHeight );
		trackRoom[ 7 ].Init( "/gameplay/Level_1/x_3.png", 0, 256, trackRoomHeight );

		trackRoom[ 8 ].Init( "/gameplay/Level_2/L2_0.png", 1, 256, trackRoomHeight );
		trackRoom[ 9 ].Init( "/gameplay/Level_2/L2_1.png", 1, 256, trackRoomHeight );		
		trackRoom[ 10 ].Init( "/gameplay/Level_2/L2_2.png", 1, 256, trackRoomHeight );
		trackRoom[ 11 ].Init( "/gameplay/Level_2/L2_end1.png", 1, 512, trackRoomHeight );
		trackRoom[ 12 ].Init( "/gameplay/Level_2/L2_end3.png", 1, 512, trackRoomHeight );
		// Rooms 13–16 reuse the already loaded textures of rooms 8, 10, 9 and 10 instead of
		// loading the files again.
		trackRoom[ 13 ].Init( trackRoom[ 8 ].GetTexture( 0 ), 1, 256, trackRoomHeight );
		trackRoom[ 14 ].Init( trackRoom[ 10 ].GetTexture( 0 ), 1, 256, trackRoomHeight );
		trackRoom[ 15 ].Init( trackRoom[ 9 ].GetTexture( 0 ), 1, 256, trackRoomHeight );
		trackRoom[ 16 ].Init( trackRoom[ 10 ].GetTexture( 0 ), 1, 256, trackRoomHeight );		

		trackRoom[ 17 ].Init( "/gameplay/Level_3/L3_0.png", 2, 256, trackRoomHeight );
		trackRoom[ 18 ].Init( "/gameplay/Level_3/L3_1.png", 2, 256, trackRoomHeight );
		trackRoom[ 19 ].Init( "/gameplay/Level_3/L3_2.png", 2, 256, trackRoomHeight );
		trackRoom[ 20 ].Init( "/gameplay/Level_3/L3_end1.png", 2, 512, trackRoomHeight );
		trackRoom[ 21 ].Init( "/gameplay/Level_3/L3_end2.png", 2, 512, trackRoomHeight );
		trackRoom[ 22 ].Init( "/gameplay/Level_3/x_1_b.png", 2, 256, trackRoomHeight );
		trackRoom[ 23 ].Init( "/gameplay/Level_3/x_2_b.png", 2, 256, trackRoomHeight );
		trackRoom[ 24 ].Init( "/gameplay/Level_3/x_3_b.png", 2, 256, trackRoomHeight );

		trackFloor[ 0 ].Init( "/gameplay/Level_1/FL1_0.png", 0, 256, trackFloorHeight );
		trackFloor[ 1 ].Init( "/gameplay/Level_1/FL1_end2.png", 0, 512, trackFloorHeight );
		trackFloor[ 2 ].Init( "/gameplay/Level_1/FL1_end3.png", 0, 512, trackFloorHeight );
		
		trackFloor[ 3 ].Init( "/gameplay/Level_2/FL2_0.png", 1, 256, trackFloorHeight );
		trackFloor[ 4 ].Init( "/gameplay/Level_2/FL2_end1.png", 1, 512, trackFloorHeight );
		trackFloor[ 5 ].Init( "/gameplay/Level_2/FL2_end3.png", 1, 512, trackFloorHeight );

		trackFloor[ 6 ].Init( "/gameplay/Level_3/FL3_0.png", 2, 256, trackFloorHeight );
		trackFloor[ 7 ].Init( "/gameplay/Level_3/FL3_end1.png", 2, 512, trackFloorHeight );
		trackFloor[ 8 ].Init( "/gameplay/Level_3/FL3_end2.png", 2, 512, trackFloorHeight );


		// Background 0 is 512 × 5.5 = 2816 on each side; backgrounds 1–6 use scale 2.5, giving 640
		// by 1280.
		float backgroundScale = 5.5f;

		background[ 0 ].Init( "/gameplay/Paralax/0.png", 0, 512 * backgroundScale, 512 * backgroundScale );

		backgroundScale = 2.5f;

		background[ 1 ].Init( "/gameplay/Paralax/1.png", 0, 256 * backgroundScale, 512 * backgroundScale );
		background[ 2 ].Init( "/gameplay/Paralax/2.png", 0, 256 * backgroundScale, 512 * backgroundScale );
		background[ 3 ].Init( "/gameplay/Paralax/3.png", 0, 256 * backgroundScale, 512 * backgroundScale );
		background[ 4 ].Init( "/gameplay/Paralax/4.png", 0, 256 * backgroundScale, 512 * backgroundScale );
		background[ 5 ].Init( "/gameplay/Paralax/5.png", 0, 256 * backgroundScale, 512 * backgroundScale );
		background[ 6 ].Init( "/gameplay/Paralax/6.png", 0, 256 * backgroundScale, 512 * backgroundScale );


		trackObject[ 0 ].Init( "/gameplay/fan.png", 20, 128, 128 );

		trackObject[ 1 ].Init( "/gameplay/doors.png", 10, 256, 256 );
		trackObject[ 2 ].Init( "/gameplay/jar_1.png", 30, 256, 512 );
		trackObject[ 3 ].Init( "/gameplay/jar_2.png", 30, 256, 512 );

		trackObject[ 4  ].Init( "/gameplay/lights-off.png", 80, 64, 512 );
		trackObject[ 5  ].Init( "/gameplay/lights-on.png", 80, 64, 512 );
		// Three frames in the order off, on, on at 1 frame per second, so object 6 shows off for 1
		// second, then on for 2 seconds, and repeats.
		trackObject[ 6  ].Init( trackObject[ 4 ].GetTexture( 0 ), 100, 64, 512 );
		trackObject[ 6  ].AddTexture( trackObject[ 5 ].GetTexture( 0 ) ); 
		trackObject[ 6  ].AddTexture( trackObject[ 5 ].GetTexture( 0 ) ); 
		trackObject[ 6  ].SetAnimationSpeed( 1 );

		trackObject[ 7 ].Init( "/gameplay/lamp.png", 60, 256, 256 );
		
		// Three frames at 16 frames per second give a full cycle of 3/16 s, or 187.5 ms.
		trackObject[ 8 ].Init( "/gameplay/generator/1.png", 50, 256, 512 );
		trackObject[ 8 ].AddTexture( "/gameplay/generator/2.png" );
		trackObject[ 8 ].AddTexture( "/gameplay/generator/3.png" );
		trackObject[ 8 ].SetAnimationSpeed( 16 );

		trackObject[ 9 ].Init( "/gameplay/jar_3.png", 30, 256, 512 );
		
		trackObject[ 10 ].Init( "/gameplay/bush1.png", 30, 300, 300 );
		trackObject[ 11 ].Init( "/gameplay/bush2.png", 30, 300, 300 );
		trackObject[ 12 ].Init( "/gameplay/bush3.png", 30, 300, 300 );
	}
	
	/**
	 * Sets the x and y offset of each object slot; the slots must exist before their fields are
	 * set, which is why they are created first.
	 */
	private static void InitObjectPos()
	{
		for ( int a = 0; a < trackObjectPos.length; a++ ) trackObjectPos[ a ] = new TrackObject();
		
		trackObjectPos[ 0 ].x = -64; trackObjectPos[ 0 ].y = 128;	
		trackObjectPos[ 1 ].x = -128; trackObjectPos[ 1 ].y = 0;
		trackObjectPos[ 2 ].x = -128; trackObjectPos[ 2 ].y = 220;
		trackObjectPos[ 3 ].x = -128; trackObjectPos[ 3 ].y = 220;
		trackObjectPos[ 4 ].x = -32; trackObjectPos[ 4 ].y = 256;
		trackObjectPos[ 5 ].x = -32; trackObjectPos[ 5 ].y = 256;
		trackObjectPos[ 6 ].x = -32; trackObjectPos[ 6 ].y = 256;
		trackObjectPos[ 7 ].x = -128; trackObjectPos[ 7 ].y = 256;
		trackObjectPos[ 8 ].x = -128; trackObjectPos[ 8 ].y = 256;		
		trackObjectPos[ 9 ].x = -128;
		trackObjectPos[ 9 ].y = 220;		
		trackObjectPos[ 10 ].x = -150;
		trackObjectPos[ 10 ].y = 0;		
		trackObjectPos[ 11 ].x = -150;
		trackObjectPos[ 11 ].y = 0;
		trackObjectPos[ 12 ].x = -150;
		trackObjectPos[ 12 ].y = 0;
		
	}
	
	
	/**
	 * Only the objects animate. Every roof, room, floor and background piece has one frame, and
	 * Update skips single-frame pieces anyway. Object pieces that have not yet been given a
	 * texture are skipped too, so only Init must run before this.
	 */
	public static void Update( int nDeltaTimeInMs )
	{
		for ( int a = 0; a < trackObject.length; a++ )
		{
			trackObject[ a ].Update( nDeltaTimeInMs );
		}
	}
}
