/*
 * Stand-in for ftp4j (not served): the listener FTPClient.download calls as a transfer goes.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
