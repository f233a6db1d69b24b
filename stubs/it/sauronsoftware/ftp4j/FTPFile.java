/*
 * Stand-in for ftp4j (not served): one entry of a remote listing.
 */
package it.sauronsoftware.ftp4j;

public class FTPFile {

	private final String name;
	private final long size;

	FTPFile(String name, long size) {
		this.name = name;
		this.size = size;
	}

	public String getName() {
		return name;
	}

	public long getSize() {
		return size;
	}
}
