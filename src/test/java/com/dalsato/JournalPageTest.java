package com.dalsato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JournalPageTest {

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
}
