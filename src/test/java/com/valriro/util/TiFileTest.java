package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import his.server.HisServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.HISMain;

class TiFileTest {
	@TempDir
	Path data;

	@Test
	void fileIsUploadedAndDownloaded() throws Exception {
		try (java.util.stream.Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, data.resolve(f.getFileName()));
		}
		File local = data.resolve("note.txt").toFile();
		Files.write(local.toPath(), "bodymap".getBytes());
		HttpServer server = HisServer.start(0, data.toFile());
		HISMain.managerPath = "http://localhost:" + server.getAddress().getPort() + "/servlet/com.valriro.tiservice.ServiceManager";
		// the file chooser picks the file, the question and the message are answered OK
		Timer answer = new Timer(100, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing())
					answer(w, local);
		});
		answer.start();
		try {
			TiFile tf = new TiFile();
			tf.setUpLoadPath("HIS_MED_PIC/dept1/");
			tf.uploadFile();
			File into = data.resolve("got.txt").toFile();
			TiFile.downloadFile("/HIS_MED_PIC/dept1/note.txt", into);
			assertEquals("bodymap", new String(Files.readAllBytes(into.toPath())));
		} finally {
			answer.stop();
			server.stop(0);
		}
	}

	static void answer(Component c, File file) {
		if (c instanceof JFileChooser) {
			((JFileChooser) c).setSelectedFile(file);
			((JFileChooser) c).approveSelection();
		} else if (c instanceof JOptionPane)
			((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
		else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				answer(child, file);
	}
}
