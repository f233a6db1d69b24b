/*
 * Stand-in for ftp4j's FTPClient (not served), with just the members the app calls. It hands on
 * to commons-net's FTP client: binary, passive transfers, calling the listener as bytes arrive.
 */
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {

	private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();

	public void connect(String host, int port) throws IOException {
		client.connect(host, port);
	}

	public void login(String user, String password) throws IOException {
		if (!client.login(user, password)) {
			// A refused login throws IOException here, while ftp4j throws its FTPException, which
			// is not an IOException.
			throw new IOException("login refused: " + client.getReplyString());
		}
		client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
		client.enterLocalPassiveMode();
	}

	public FTPFile[] list(String path) throws IOException {
		org.apache.commons.net.ftp.FTPFile[] entries = client.listFiles(path);
		FTPFile[] files = new FTPFile[entries.length];
		for (int i = 0; i < entries.length; i++) {
			files[i] = new FTPFile(entries[i].getName(), entries[i].getSize());
		}
		return files;
	}

	public void download(String remoteFileName, File localFile, FTPDataTransferListener listener)
			throws IOException {
		InputStream in = client.retrieveFileStream(remoteFileName);
		if (in == null) {
			listener.failed();
			throw new IOException("download refused: " + client.getReplyString());
		}
		listener.started();
		try (OutputStream out = new FileOutputStream(localFile)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				listener.transferred(length);
			}
		} catch (IOException | RuntimeException e) {
			listener.failed();
			throw e;
		} finally {
			in.close();
		}
		if (!client.completePendingCommand()) {
			listener.failed();
			throw new IOException("download failed: " + client.getReplyString());
		}
		listener.completed();
	}

	public void disconnect(boolean sendQuitCommand) throws IOException {
		if (sendQuitCommand) {
			client.logout();
		}
		client.disconnect();
	}
}
