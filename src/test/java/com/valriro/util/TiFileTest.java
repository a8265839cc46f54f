package com.valriro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import his.server.HisServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.HISMain;

class TiFileTest {
	@TempDir
	Path data;

	@Test
	void fileIsDownloadedFromTheServer() throws Exception {
		try (java.util.stream.Stream<Path> files = Files.list(Paths.get("stubs/data"))) {
			for (Path f : (Iterable<Path>) files::iterator)
				Files.copy(f, data.resolve(f.getFileName()));
		}
		Path stored = data.resolve("files/HIS_MED_PIC/dept1/note.txt");
		Files.createDirectories(stored.getParent());
		Files.write(stored, "bodymap".getBytes());
		HttpServer server = HisServer.start(0, data.toFile());
		HISMain.managerPath = "http://localhost:" + server.getAddress().getPort() + "/servlet/com.valriro.tiservice.ServiceManager";
		try {
			File into = data.resolve("got.txt").toFile();
			TiFile.downloadFile("/HIS_MED_PIC/dept1/note.txt", into);
			assertEquals("bodymap", new String(Files.readAllBytes(into.toPath())));
		} finally {
			server.stop(0);
		}
	}
}
