/*
 * Placed object record: table index and world position; id -1 means none.
 */
package dormerix.project_gameplay;

public class TrackObject {
	public int id;
	public int type;
	public float x;
	public float y;
}
