/*
 * Shows a Swing form with a label column and two entry columns, a giving or starting side and a
 * receiving or ending side, for one journal or document entry. Pressing the button writes the
 * current contents as an HTML table to a new file in the working directory. The constructor builds
 * every component and keeps it in a field. actionPerformed reads those same fields at click time,
 * so the form is the only state the two share. Free text is escaped before output, the file is
 * named from the current time to the millisecond, and it is written as UTF-8.
 */
package com.dalsato;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Acts as the frame builder and as the button's click listener.
 */
public class JournalPage implements ActionListener {
	JFrame jframe = new JFrame("JournalPage");
	JComboBox page_from, page_to;
	JComboBox cost_category;
	JLabel journal_name, tax_name, cost_name;
	JLabel what_journal_from, what_journal_to;
	JLabel what_price_from, what_price_to;
	JLabel what_units_from, what_units_to;
	/**
	 * The original comments on these fields do not always match the label the constructor gives
	 * the field.
	 */
	JTextField where_from, where_to;/* 取引先 */
	JTextArea who_from, who_to;/* 住所 */
	JLabel why_from, why_to;
	/* 挨拶 */
	JTextField when_from_to;/* 日付 */
	JTextField when_to;/* 日付 */
	JLabel what_journal;
	JLabel what_price;
	JLabel what_units;
	JLabel where;/* 取引先 */
	JLabel who;/* 住所 */
	JLabel why;/* 挨拶 */
	JLabel when;/* 日付 */
	JLabel from;/* 自 */
	JLabel to;/* 至 */
	JLabel space;
	JLabel page;/* 勘定科目 */
	JLabel unit;/* 単価 */
	JTextField unit_from, unit_to;/* 単価 */
	JLabel pieces;/* 個数 */
	JTextField pieces_from, pieces_to;
	JLabel tax;
	JComboBox tax_from, tax_to;
	JLabel what;/* 何を */
	JTextField what_from, what_to;
	JButton press;
	JPanel p, p1, p2, p3, p4;
	JTextArea how_from_to;/* 内容 */
	JLabel how;/* 内容 */
	JLabel term;/* 有効期間 */
	JTextField term_from, term_to;/* 期間 */

	/**
	 * Holds the single instance that main creates.
	 */
	static JournalPage journalpage;
	public JournalPage() {

		// Each entry has the form book:category:item, split by full-width colons. Both page combo
		// boxes share this array, and the selected entry is copied verbatim into the HTML.
		String journal_names[] = {
			"法定帳簿：売上：型番（商品名）",
			"法定帳簿：雑収入等：型番（商品名）",
			"法定帳簿：仕入：型番（商品名）",

			"法定帳簿：経費：給料賃金",
			"法定帳簿：経費：外注工賃",
			"法定帳簿：経費：減価償却費",
			"法定帳簿：経費：繰延資産の償却費",
			"法定帳簿：経費：貸倒金",
			"法定帳簿：経費：地代家賃",
			"法定帳簿：経費：利子割引料",
			"法定帳簿：経費：租税公課",
			"法定帳簿：経費：荷造運賃",
			"法定帳簿：経費：水道光熱費",
			"法定帳簿：経費：旅費交通費",
			"法定帳簿：経費：通信費",
			"法定帳簿：経費：広告宣伝費",
			"法定帳簿：経費：接待交際費",
			"法定帳簿：経費：損害保険料",
			"法定帳簿：経費：修繕費",
			"法定帳簿：経費：消耗品費",
			"法定帳簿：経費：福利厚生費",
			"法定帳簿：経費：固定資産等の損失",
			"法定帳簿：経費：雑費",

			"任意帳簿：棚卸表：＊",
			"任意帳簿：その他：＊",
			
			"任意書類：請求書：＊",
			"任意書類：納品書：＊",
			"任意書類：送り状：＊",
			"任意書類：領収書：＊",

			"任意書類：その他：＊",
			"任意書類：帳消し：帳番号",
		};
		// Both tax combo boxes share these rates.
		String taxes[] = {
			"軽減税率",
			"標準税率",
			"非収税者",
			"非課税",
			"不課税",
			"その他",
		};
		// An 800 by 500 window leaves room for the lowest component, the button, whose bottom edge
		// is at y 420.
		jframe.setBounds(0, 0, 800, 500);
		p = new JPanel();
		p.setLayout(new BoxLayout(p, (BoxLayout.PAGE_AXIS)));
		p2 = new JPanel();
		// With no layout manager, each child needs setBounds. The grid puts labels at x 0 (width
		// 150), the from column at x 150 (width 300) and the to column at x 450 (width 300), one
		// row every 20 px. For example, the unit row sits at y 60, three rows below the header.
		p2.setLayout(null);

		space = new JLabel("");
		space.setBounds(0, 0, 150, 20);
		p2.add(space);
		from = new JLabel("From:Since:Give");
		from.setBounds(150, 0, 300, 20);
		p2.add(from);
		to = new JLabel("To:Until:Receive");
		to.setBounds(450, 0, 300, 20);
		p2.add(to);

		page = new JLabel("帳名：分類：費目");
		page.setBounds(0, 20, 150, 20);
		p2.add(page);
		page_from = new JComboBox(journal_names);
		page_from.setBounds(150, 20, 300, 20);
		p2.add(page_from);
		page_to = new JComboBox(journal_names);
		page_to.setBounds(450, 20, 300, 20);
		p2.add(page_to);

		what = new JLabel("型番（商品名）");
		what.setBounds(0, 40, 150, 20);
		p2.add(what);
		what_from = new JTextField();
		what_from.setBounds(150, 40, 300, 20);
		p2.add(what_from);
		what_to = new JTextField();
		what_to.setBounds(450, 40, 300, 20);
		p2.add(what_to);

		unit = new JLabel("単価");
		unit.setBounds(0, 60, 150, 20);
		p2.add(unit);
		unit_from = new JTextField();
		unit_from.setBounds(150, 60, 300, 20);
		p2.add(unit_from);
		unit_to = new JTextField();
		unit_to.setBounds(450, 60, 300, 20);
		p2.add(unit_to);

		pieces = new JLabel("個数");
		pieces.setBounds(0, 80, 150, 20);
		p2.add(pieces);
		pieces_from = new JTextField();
		pieces_from.setBounds(150, 80, 300, 20);
		p2.add(pieces_from);
		pieces_to = new JTextField();
		pieces_to.setBounds(450, 80, 300, 20);
		p2.add(pieces_to);

		tax = new JLabel("適用税率");
		tax.setBounds(0, 100, 150, 20);
		p2.add(tax);
		tax_from = new JComboBox(taxes);
		tax_from.setBounds(150, 100, 300, 20);
		p2.add(tax_from);
		tax_to = new JComboBox(taxes);
		tax_to.setBounds(450, 100, 300, 20);
		p2.add(tax_to);

		where = new JLabel("取引主");
		where.setBounds(0, 120, 150, 20);
		p2.add(where);
		where_from = new JTextField();
		where_from.setBounds(150, 120, 300, 20);
		p2.add(where_from);
		where_to = new JTextField();
		where_to.setBounds(450, 120, 300, 20);
		p2.add(where_to);

		who = new JLabel("住所");
		who.setBounds(0, 140, 150, 20);
		p2.add(who);
		// The address areas are 100 px high, so the next row starts at 240 rather than 160.
		who_from = new JTextArea();
		who_from.setBounds(150, 140, 300, 100);
		p2.add(who_from);
		who_to = new JTextArea();
		who_to.setBounds(450, 140, 300, 100);
		p2.add(who_to);

		term = new JLabel("有効期間");
		term.setBounds(0, 240, 150, 20);
		p2.add(term);
		term_from = new JTextField();
		term_from.setBounds(150, 240, 300, 20);
		p2.add(term_from);
		term_to = new JTextField();
		term_to.setBounds(450, 240, 300, 20);
		p2.add(term_to);

		when = new JLabel("取引日時");
		when.setBounds(0, 260, 150, 20);
		p2.add(when);
		// One 600 px field spans both entry columns, so the date has no separate from and to
		// values.
		when_from_to = new JTextField();
		when_from_to.setBounds(150, 260, 600, 20);
		p2.add(when_from_to);

		how = new JLabel("摘要");
		how.setBounds(0, 280, 150, 20);
		p2.add(how);
		how_from_to = new JTextArea();
		how_from_to.setBounds(150, 280, 600, 100);
		p2.add(how_from_to);

		press = new JButton("発行");
		// Registering this object makes actionPerformed the handler for the button.
		press.addActionListener(this);
		press.setBounds(0, 400, 150, 20);
		p2.add(press);

		p.add(p2);
		jframe.getContentPane().add(p, BorderLayout.CENTER);
		// Closing the window ends the whole program.
		jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		jframe.setVisible(true);

	}

	public static void main(String[] args) {
		try {
			// Any exception while building the form is only printed to standard error.
			journalpage = new JournalPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 入力文字をHTML本文用にエスケープ
	private static String escape(String text) {
		// The ampersand is replaced first so that the entities added by later replacements are not
		// escaped again. For example, a<b & c becomes a&lt;b &amp; c. Single quotes pass through
		// unchanged.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		LocalDateTime nowDate = LocalDateTime.now();
		// The hyphen-separated pattern runs down to milliseconds and becomes the base name of the
		// output file.
		DateTimeFormatter dtf1 = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss-SSS");
		String formatNowDate = dtf1.format(nowDate);
		// The printed path is the working directory plus the name, which is also where the
		// relative File below resolves.
		System.out.println("saved " + Paths.get("").toAbsolutePath().toString() + "/" + formatNowDate + ".htm");

		// The whole document is built in memory and written in one call at the end.
		StringBuffer data = new StringBuffer();
		//ヘッダタグ
		data.append("<!DOCTYPE html>\n");
		data.append("<html lang=\"ja\">\n");
		data.append("<head>\n");
		data.append("<style>\n");
		// Every table cell gets a one-pixel black border, and the table collapses these into
		// single lines.
		data.append(" td{");
		data.append("border: 1px solid #000;");
		data.append("}\n");
		data.append("</style>\n");
		data.append("<meta charset=\"UTF-8\" />\n");
		data.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\" />\n");
		data.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" />\n");
		data.append("<title>Document</title>\n");
		data.append("</head>\n");
		//ボディタグ
		data.append("<body>\n");
		//テーブルタグ
		data.append("<table border=\"0\" style=\"border-collapse: collapse; \">");
		//ヘッダ
		data.append("<tr><td>" + space.getText() + "</td><td>" + from.getText() + "</td><td>" + to.getText() + "</td></tr>\n");
		// Combo selections come from the fixed arrays and are inserted without escaping. Each cell
		// id matches the name of the field it came from.
		data.append("<tr><td>" + page.getText() + "</td><td id=\"page_from\">" + page_from.getSelectedItem()
				+ "</td><td id=\"page_to\">" + page_to.getSelectedItem() + "</td></tr>\n");
		data.append("<tr><td>" + what.getText() + "</td><td id=\"what_from\">" + escape(what_from.getText())
				+ "</td><td id=\"what_to\">" + escape(what_to.getText()) + "</td></tr>\n");
		data.append("<tr><td>" + unit.getText() + "</td><td id=\"unit_from\">" + escape(unit_from.getText())
				+ "</td><td id=\"unit_to\">" + escape(unit_to.getText()) + "</td></tr>\n");
		data.append("<tr><td>" + pieces.getText() + "</td><td id=\"pieces_from\">" + escape(pieces_from.getText())
				+ "</td><td id=\"pieces_to\">" + escape(pieces_to.getText()) + "</td></tr>\n");
		data.append("<tr><td>" + tax.getText() + "</td><td id=\"tax_from\">" + tax_from.getSelectedItem()
				+ "</td><td id=\"tax_to\">" + tax_to.getSelectedItem() + "</td></tr>\n");
		// The address row comes before the counterparty row here, the reverse of their order on
		// the form.
		data.append("<tr><td>" + who.getText() + "</td><td id=\"who_from\">" + escape(who_from.getText())
				+ "</td><td id=\"who_to\">" + escape(who_to.getText()) + "</td></tr>\n");
		data.append("<tr><td>" + where.getText() + "</td><td id=\"where_from\">" + escape(where_from.getText())
				+ "</td><td id=\"where_to\">" + escape(where_to.getText()) + "</td></tr>\n");
		data.append("<tr><td>" + term.getText() + "</td><td id=\"term_from\">" + escape(term_from.getText())
				+ "</td><td id=\"term_to\">" + escape(term_to.getText()) + "</td></tr>\n");
		// The date and summary cells use colspan 2 to span both columns, matching their single
		// wide fields on the form.
		data.append("<tr><td>" + when.getText() + "</td><td colspan=\"2\" id=\"when_from_to\">"
				+ escape(when_from_to.getText()) + "</td></tr>\n");
		data.append("<tr><td>" + how.getText() + "</td><td colspan=\"2\" id=\"how_from_to\">"
				+ escape(how_from_to.getText()) + "</td></tr>\n");
		data.append("</table>");
		data.append("</body>\n");
		//フッタ	
		data.append("</html>\n");

		//ファイル作成
		File file = new File(formatNowDate + ".htm");
		try {
			// createNewFile only returns false if the file already exists. The stream below
			// creates the file or truncates it either way.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Try-with-resources closes the stream even if the write fails. UTF-8 encoding matches the
		// meta charset declared in the head.
		try (FileOutputStream fos = new FileOutputStream(formatNowDate + ".htm");) {
			byte[] buf = data.toString().getBytes(StandardCharsets.UTF_8);
			fos.write(buf);
		} catch (IOException e) {
			// Write failures are only printed, and the user sees nothing in the window.
			e.printStackTrace();
		}

	}
}
