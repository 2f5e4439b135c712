package unnamed;

/**
 * The data blocks of the "/go" pack, by slot.
 */
public class EmbeddedData {
	static byte[][] blocks = new byte[3][];

	public static void store(int slot, byte[] data) {
		blocks[slot] = data;
	}
}
