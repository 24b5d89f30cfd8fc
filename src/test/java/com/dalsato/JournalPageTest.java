/*
 * Drives the JournalPage form through main: one test checks the window, list sizes and button it
 * builds, and the other fills fields, clicks the button and reads back the HTML file at the
 * printed path. Both tests reach the form through the static journalpage field, so main must run
 * first.
 */
package com.dalsato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JournalPageTest {

	/**
	 * Disposes the window that main created so that it does not carry over into the next test.
	 */
	@AfterEach
	void dispose() {
		// EXIT_ON_CLOSE のため閉じずに破棄する
		JournalPage.journalpage.jframe.dispose();
	}

	@Test
	void mainOpensTheForm() {
		JournalPage.main(new String[0]);
		JournalPage page = JournalPage.journalpage;
		assertTrue(page.jframe.isVisible());
		assertEquals("JournalPage", page.jframe.getTitle());
		assertEquals(31, page.page_from.getItemCount());
		assertEquals(31, page.page_to.getItemCount());
		assertEquals("任意書類：帳消し：帳番号", page.page_to.getItemAt(30));
		assertEquals(6, page.tax_from.getItemCount());
		assertEquals(6, page.tax_to.getItemCount());
		assertEquals("発行", page.press.getText());
		assertTrue(SwingUtilities.isDescendingFrom(page.press, page.jframe));
	}

	@Test
	void pressSavesTheFormAtThePrintedPath() throws Exception {
		JournalPage.main(new String[0]);
		JournalPage page = JournalPage.journalpage;
		page.page_from.setSelectedIndex(3);
		page.tax_to.setSelectedItem("非課税");
		page.what_from.setText("AB-100 <x>&\"y\"");
		page.unit_from.setText("1500");
		page.who_from.setText("Tokyo 1-2-3");

		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The test learns the saved path from standard output, so output is captured in UTF-8
		// during the click.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			page.press.doClick();
		} finally {
			// Restored in finally so that a failed click still leaves System.out intact.
			System.setOut(stdout);
		}
		String line = printed.toString(StandardCharsets.UTF_8).trim();
		assertTrue(line.startsWith("saved "), line);
		Path saved = Paths.get(line.substring("saved ".length()));
		try {
			String html = Files.readString(saved, StandardCharsets.UTF_8);
			// Each of <, >, & and the double quote must appear as its HTML entity inside the cell.
			assertTrue(html.contains("<td id=\"what_from\">AB-100 &lt;x&gt;&amp;&quot;y&quot;</td>"), html);
			assertTrue(html.contains("<td id=\"page_from\">法定帳簿：経費：給料賃金</td>"), html);
			assertTrue(html.contains("<td id=\"tax_to\">非課税</td>"), html);
			assertTrue(html.contains("<td id=\"unit_from\">1500</td>"), html);
			assertTrue(html.contains("<td id=\"who_from\">Tokyo 1-2-3</td>"), html);
			assertTrue(html.contains("<td id=\"what_to\"></td>"), html);
		} finally {
			// Deleted even when an assertion fails, so no test output is left on disk.
			Files.deleteIfExists(saved);
		}
	}
}
