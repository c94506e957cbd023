/*
 * Serves the app's quote data from an SQLite file bundled as an asset. On first use the asset is
 * copied byte for byte into the app's database path. After that, every query method opens that
 * file, runs one raw SQL query and maps each row into Author, Topic or Quote objects, closing the
 * cursor and database in a finally block. Every query also appends the clause from
 * isPremiumFilter, so unless the is_premium resource is "YES" only rows with quotes.is_premium = 0
 * come back. Quote lists are sorted with QuoteComparator, except the random list, which keeps
 * SQLite's order.
 */
package com.lanlalin.propheticpassagesfree;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlalin.propheticpassagesfree.models.Author;
import com.lanlalin.propheticpassagesfree.models.Quote;
import com.lanlalin.propheticpassagesfree.models.QuoteComparator;
import com.lanlalin.propheticpassagesfree.models.Topic;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class QuotesDatabaseHelper extends SQLiteOpenHelper {
	// The Android's default system path of your application database.
	private final static String DATABASE_PATH = "/data/data/com.lanlalin.propheticpassagesfree/databases/";
	/**
	 * Used both as the asset file name and as the name under the app's database directory, so the
	 * bundled asset and the on-device copy must share this name.
	 */
	private static final String DATABASE_NAME = "prophetic_passages.db";
	private Context context;
	/**
	 * Parses the quotes.date column, e.g. "2010/03/15"; a value whose start does not fit this
	 * pattern makes parse throw ParseException, which every quote method passes to its caller.
	 */
	private DateFormat dateFormat;

	/**
	 * Returns a boolean SQL expression rather than a flag, so each query can paste it after WHERE
	 * or AND; "1 = 1" keeps the clause valid while filtering nothing. Because equals is case
	 * sensitive, any value other than exactly "YES" selects the non-premium filter.
	 */
	private String isPremiumFilter() {
		// determine whether or not to include quotes that are not premium. quotes.is_premium = 0 means "only return non-premium", and "1 = 1" means "return all". The is_premium string resource holds "YES" or "NO".
		String filter;
		Resources res = this.context.getResources();
		if (res.getString(R.string.is_premium).equals("YES")) {
			filter = "1 = 1";
		}
		else {
			filter = "quotes.is_premium = 0";
		}
		return filter;
	}

	/**
	 * Only stores state; no database is opened or copied until a query method calls openDatabase.
	 */
	public QuotesDatabaseHelper(Context context) throws Exception {
		super(context, DATABASE_NAME, null, 1);
		this.dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
		this.context = context;
	}

    /**
     * Left empty because the schema and data come wholly from the copied asset; creating tables
     * here would only touch the file that copyDatabase then overwrites.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

	/**
	 * Creates a empty database on the system and rewrites it with your
	 * own database.
	 * */
	private void createDatabase() {
		// Makes SQLiteOpenHelper create the databases directory and a file at the database path,
		// so the FileOutputStream in copyDatabase has somewhere to write.
		getReadableDatabase();
		try {
			copyDatabase();
		} catch (IOException e) {
			// The IOException is turned into an unchecked Error, so copy failures reach callers of
			// refreshDatabase and openDatabase as an Error, not through their declared
			// IOException.
			throw new Error("Error copying database");
		}
	}

	/**
	 * Overwrites the device copy with the asset unconditionally, unlike openDatabase, which copies
	 * only when no readable file exists.
	 */
	public void refreshDatabase() throws IOException {
		createDatabase();
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean doesDatabaseExist() {
		// Starts true and flips only when opening fails; opening read-only without
		// CREATE_IF_NECESSARY means the check itself never creates an empty file.
		boolean rv = true;
		try {
			String myPath = getDatabaseFilePath();
			SQLiteDatabase checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		}
		catch (SQLiteException e) {
			//database doesn't exist yet.
			rv = false;
		}
		return rv;
	}
	/**
	 * Returns the full string path to the db file
	 * @return string path
	 */
	private String getDatabaseFilePath() {
		// Resolves the name inside the app's private databases directory, the same place
		// getReadableDatabase creates its file.
		return context.getDatabasePath(DATABASE_NAME).getPath();
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transfering bytestream.
	 * */
	private void copyDatabase() throws IOException {

		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DATABASE_NAME);

		// Path to the just created empty db
		String outFileName = getDatabaseFilePath();

		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, ending the loop; e.g. a 2500-byte asset is written as
		// 1024, 1024 and 452 bytes.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Each call opens a fresh connection, which the calling method closes in its finally block;
	 * the copy happens lazily, only on the first call that finds no database.
	 */
	private SQLiteDatabase openDatabase() throws IOException {
		if (!doesDatabaseExist())
		{
			createDatabase();
		}
		//open the database
		String myPath = getDatabaseFilePath();
		// NO_LOCALIZED_COLLATORS lets the bundled file open without the android_metadata table
		// Android otherwise expects.
		return SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
	}

	public List<Author> GetAllAuthors() throws IOException {
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Author> authors = new LinkedList<Author>();

		try {
			myDB = openDatabase();
			// DISTINCT is needed because the join yields one row per quote; e.g. an author with
			// three visible quotes would otherwise appear three times. Authors whose quotes are
			// all filtered out do not appear at all.
			String qry = "SELECT DISTINCT authors._id, authors.author, authors.titledisplayname";
			qry += "\nFROM authors";
			qry += "\nINNER JOIN quotes ON authors._id = quotes.fk_author";
			qry += "\nWHERE " + isPremiumFilter();
			
			cursor = myDB.rawQuery(qry, null);
			
			if (cursor.moveToFirst()) {
				do {
					// Columns are read by position, so the indexes must follow the SELECT order;
					// the id comes back as text and is parsed.
					Author a = new Author(Integer.parseInt(cursor.getString(0)), 
							cursor.getString(1),cursor.getString(2));
					authors.add(a);
				} while (cursor.moveToNext());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())cursor.close();
			// Closing happens even when parsing throws, so a failed call never leaves the
			// connection open.
			if (myDB != null) myDB.close();
		}
		
		return authors;
	}

	public List<Topic> GetAllTopics() throws IOException {
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Topic> topics = new LinkedList<Topic>();

		try {
			myDB = openDatabase();
			String qry = "SELECT DISTINCT tags._id, tags.tag, tags.tagdisplay";
			qry += "\nFROM tags";
			// Topics reach quotes through the tags_quotes link table, so only tags with at least
			// one quote passing the premium filter are listed, once each thanks to DISTINCT.
			qry += "\nINNER JOIN tags_quotes ON tags._id = tags_quotes.fk_tag";
			qry += "\nINNER JOIN quotes ON tags_quotes.fk_quote = quotes._id";
			qry += "\nWHERE " + isPremiumFilter();
			
			cursor = myDB.rawQuery(qry, null);
			
			if (cursor.moveToFirst()) {
				do {
					Topic t = new Topic(Integer.parseInt(cursor.getString(0)), 
							cursor.getString(1),cursor.getString(2));
					topics.add(t);
				} while (cursor.moveToNext());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())cursor.close();
			if (myDB != null) myDB.close();
		}
		
		return topics;
	}
	
	public List<Quote> GetAllQuotes() throws ParseException, IOException {
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Quote> quotes = new LinkedList<Quote>();

		// The column layout shared by all quote queries: indexes 0 and 4 both hold quotes._id, and
		// "order" is quoted because ORDER is an SQL keyword. Quote's constructor takes these by
		// position, so changing the SELECT means changing every Quote construction below.
		String qry = "SELECT quotes._id,quotes.quote,quotes.\"order\",quotes.date,quotes._id,quotes.citation,authors._id,authors.displayname" + "\n";
		qry += "FROM quotes" + "\n";
		qry += "INNER JOIN authors ON quotes.fk_author = authors._id" + "\n";
		qry += "WHERE " + isPremiumFilter();
		try {
				myDB = openDatabase();
				cursor = myDB.rawQuery(qry, null);
				if (cursor.moveToFirst()) {
					do {
						// A single row with an unparsable date or number aborts the whole list
						// with an exception; the finally block still closes the cursor and
						// database.
						Quote q = new Quote(Integer.parseInt(cursor.getString(0)), 
								cursor.getString(1), Integer.parseInt(cursor.getString(2)), 
								this.dateFormat.parse(cursor.getString(3)),
								Integer.parseInt(cursor.getString(4)),
								cursor.getString(5),Integer.parseInt(cursor.getString(6)),
								cursor.getString(7));
						quotes.add(q);
					} while (cursor.moveToNext());
				}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (myDB != null) myDB.close();
		}
		
		// The SQL has no ORDER BY, so sorting happens here in memory after the connection is
		// closed.
		Collections.sort(quotes, new QuoteComparator());
		
		return quotes;
	}
	
	public List<Quote> SearchQuotes(String searchTerm) throws ParseException, IOException {
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Quote> quotes = new LinkedList<Quote>();

		String qry = "SELECT quotes._id,quotes.quote,quotes.\"order\",quotes.date,quotes._id,quotes.citation,authors._id,authors.displayname" + "\n";
		// The MATCH filter runs against QuoteSearch.quote_text, and each hit is joined back to
		// quotes through quote_id to get the full row and author.
		qry += "FROM QuoteSearch" + "\n";
		qry += "INNER JOIN quotes ON quotes._id = QuoteSearch.quote_id" + "\n";
		qry += "INNER JOIN authors ON quotes.fk_author = authors._id" + "\n";
		// the search term is bound as a prefix match
		qry += "WHERE quote_text MATCH ?";
		qry += " AND " + isPremiumFilter();
		
		try {
				myDB = openDatabase();
				// The term is bound as a parameter with "*" appended, e.g. "faith" becomes
				// "faith*", matching words that begin with faith; a null term becomes "null*"
				// through string concatenation.
				cursor = myDB.rawQuery(qry, new String[] { searchTerm + "*" });
				if (cursor.moveToFirst()) {
					do {
						Quote q = new Quote(Integer.parseInt(cursor.getString(0)), 
								cursor.getString(1), Integer.parseInt(cursor.getString(2)), 
								this.dateFormat.parse(cursor.getString(3)),
								Integer.parseInt(cursor.getString(4)),
								cursor.getString(5),Integer.parseInt(cursor.getString(6)),
								cursor.getString(7));
						quotes.add(q);
					} while (cursor.moveToNext());
				}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (myDB != null) myDB.close();
		}
		
		Collections.sort(quotes, new QuoteComparator());
		
		return quotes;
	}

	public List<Quote> GetQuotesForAuthor(Integer authorId) throws ParseException, IOException
	{
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Quote> quotes = new LinkedList<Quote>();
		
		String qry = "SELECT quotes._id,quotes.quote,quotes.\"order\",quotes.date,quotes._id,quotes.citation,authors._id,authors.displayname" + "\n";
		qry += "FROM quotes" + "\n";
		qry += "INNER JOIN authors ON quotes.fk_author = authors._id" + "\n";
		// The id is concatenated into the SQL text, so a null authorId throws NullPointerException
		// here, before any database is opened.
		qry += "WHERE authors._id = " + authorId.toString();
		qry += " AND " + isPremiumFilter();
	
		try
		{
			myDB = openDatabase();
			cursor = myDB.rawQuery(qry, null);
			if (cursor.moveToFirst()) {
				do {
					Quote q = new Quote(Integer.parseInt(cursor.getString(0)), 
							cursor.getString(1), Integer.parseInt(cursor.getString(2)), 
							this.dateFormat.parse(cursor.getString(3)),
							Integer.parseInt(cursor.getString(4)),
							cursor.getString(5),Integer.parseInt(cursor.getString(6)),
							cursor.getString(7));
					quotes.add(q);
				} while (cursor.moveToNext());
			}

		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (myDB != null) myDB.close();
		}
		
		Collections.sort(quotes, new QuoteComparator());

		return quotes;
	}

	public Quote GetQuoteById(Integer quoteId) throws ParseException, IOException
	{
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		Quote quote = null;
		
		String qry = "SELECT quotes._id,quotes.quote,quotes.\"order\",quotes.date,quotes._id,quotes.citation,authors._id,authors.displayname" + "\n";
		qry += "FROM quotes" + "\n";
		qry += "INNER JOIN authors ON quotes.fk_author = authors._id" + "\n";
		qry += "WHERE quotes._id = " + quoteId.toString();
		qry += " AND " + isPremiumFilter();
	
		try
		{
			myDB = openDatabase();
			cursor = myDB.rawQuery(qry, null);
			// Only the first row is read; an unknown id, or a premium quote when the filter is
			// active, leaves quote null, which is returned.
			if (cursor.moveToFirst()) {
				quote = new Quote(Integer.parseInt(cursor.getString(0)), 
						cursor.getString(1), Integer.parseInt(cursor.getString(2)), 
						this.dateFormat.parse(cursor.getString(3)),
						Integer.parseInt(cursor.getString(4)),
						cursor.getString(5),Integer.parseInt(cursor.getString(6)),
						cursor.getString(7));
			}

		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (myDB != null) myDB.close();
		}

		return quote;
	}
	
	public List<Quote> GetQuotesForTopic(Integer topicId) throws ParseException, IOException
	{
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Quote> quotes = new LinkedList<Quote>();
		
		String qry = "SELECT quotes._id,quotes.quote,quotes.\"order\",quotes.date,quotes._id,quotes.citation,authors._id,authors.displayname" + "\n";
		qry += "FROM quotes" + "\n";
		qry += "INNER JOIN authors ON quotes.fk_author = authors._id" + "\n";
		// Quotes are reached through tags_quotes, so only those linked to the given tag id are
		// returned.
		qry += "INNER JOIN tags_quotes ON tags_quotes.fk_quote = quotes._id" + "\n";
		qry += "INNER JOIN tags ON tags._id = tags_quotes.fk_tag" + "\n";
		qry += "WHERE tags._id = " + topicId.toString();
		qry += " AND " + isPremiumFilter();
	
		try
		{
			myDB = openDatabase();
			cursor = myDB.rawQuery(qry, null);
			if (cursor.moveToFirst()) {
				do {
					Quote q = new Quote(Integer.parseInt(cursor.getString(0)), 
							cursor.getString(1), Integer.parseInt(cursor.getString(2)), 
							this.dateFormat.parse(cursor.getString(3)),
							Integer.parseInt(cursor.getString(4)),
							cursor.getString(5),Integer.parseInt(cursor.getString(6)),
							cursor.getString(7));
					quotes.add(q);
				} while (cursor.moveToNext());
			}

		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (myDB != null) myDB.close();
		}
		
		Collections.sort(quotes, new QuoteComparator());

		return quotes;
	}
	
	public List<Quote> GetRandomQuotes() throws ParseException, IOException
	{
		SQLiteDatabase myDB = null;
		Cursor cursor = null;
		List<Quote> quotes = new LinkedList<Quote>();
		
		String qry = "SELECT quotes._id,quotes.quote,quotes.\"order\",quotes.date,quotes._id,quotes.citation,authors._id,authors.displayname" + "\n";
		qry += "FROM quotes" + "\n";
		qry += "INNER JOIN authors ON quotes.fk_author = authors._id" + "\n";
		// RANDOM() gives a new order on each call, and with no LIMIT the whole filtered set is
		// returned; unlike the other quote lists it is not sorted afterwards, so the random order
		// reaches the caller.
		qry += "WHERE " + isPremiumFilter() + "\n" + "ORDER BY RANDOM()";

		try
		{
			myDB = openDatabase();
			cursor = myDB.rawQuery(qry, null);
			if (cursor.moveToFirst()) {
				do {
					Quote q = new Quote(Integer.parseInt(cursor.getString(0)), 
							cursor.getString(1), Integer.parseInt(cursor.getString(2)), 
							this.dateFormat.parse(cursor.getString(3)),
							Integer.parseInt(cursor.getString(4)),
							cursor.getString(5),Integer.parseInt(cursor.getString(6)),
							cursor.getString(7));
					quotes.add(q);
				} while (cursor.moveToNext());
			}

		}
		finally
		{
			if (cursor != null && !cursor.isClosed()) cursor.close();
			if (myDB != null) myDB.close();
		}
		
		return quotes;
	}
}
