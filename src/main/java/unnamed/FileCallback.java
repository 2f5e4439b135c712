package unnamed;

/**
 * Where FileBrowser reports: the file picked (and read) or saved, or what went wrong.
 */
public interface FileCallback {
	public void onFileReady(String path, String name, byte[] data);

	public void onFileError(String type, String detail);
}
