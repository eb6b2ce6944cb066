/*
 * Local SQLite store for the sales app. It creates and upgrades the schema, reloads the catalog
 * tables from lists the caller downloads, answers price, discount, stock and balance lookups, and
 * drives each order through its life. An order is opened once per client, gets lines and a
 * signature, is finalized, is posted to the web service by enviar_pedidos, is marked synced, and
 * is finally purged. Nearly every method takes a database from the shared helper conn, runs its
 * queries and closes it before returning. Static fields in Tools carry the logged-in seller and
 * the service credentials. existen_parametros must create parameter row '1' before
 * grabar_parametros, obtenerWS or enviar_pedidos can find it.
 */
package com.syrono.aldosa.esales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * Data-access facade over one SQLite file. Callers create it with a Context and call its methods
 * directly; it holds no cached rows, so every read reflects the current table contents.
 */
public class DbData {

	/**
	 * File name handed to SQLiteOpenHelper; changing it makes the app open a new, empty database.
	 */
	private static final String DBNAME = "dbAldosa";
	/**
	 * Schema version. The helper compares it with the version stored in the file to choose between
	 * onCreate and onUpgrade. Raising it needs a matching step in onUpgrade and the same change in
	 * onCreate.
	 */
	private static final int DBVER = 11;
	/**
	 * Helper shared by every method. Each method asks it for a readable or writable database and
	 * closes what it gets.
	 */
	private DBHelper conn;
	/**
	 * Context kept only to build the helper.
	 */
	private Context ctx;

	/**
	 * Opens the dbAldosa file. On first open it runs onCreate; when the stored version is below
	 * DBVER it runs onUpgrade. Every table keeps all values as TEXT except the two AUTOINCREMENT
	 * order keys.
	 */
	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			// The null argument selects the default cursor factory.
			super(context, DBNAME, null, DBVER);
		}

		/**
		 * Builds the complete version-11 schema in one pass for a fresh install. Column order here
		 * matters, because several readers select a.* and map columns by position.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// One-row settings table. existen_parametros inserts id_parametro '1'; obtenerWS joins
			// urlWS and nombreWS into the service address; DOCUMENTO_PEDIDO is sent as
			// TIPO_DOCUMENTO with each order.
			db.execSQL("CREATE TABLE parametros ( id_parametro TEXT,  urlWS TEXT, nombreWS TEXT,  DOCUMENTO_PEDIDO TEXT) ");

			// Sellers. validar_usuario matches CODVEN and CLAVE here, and addUsuarios replaces the
			// whole table.
			db.execSQL("CREATE TABLE vendedores ( EMP_NIT TEXT,  CODVEN TEXT, NOMVEN TEXT, VALOR TEXT, VALOR1 TEXT, VALOR2 TEXT, TIPOVEN TEXT, FILEICONO TEXT, DESICONO TEXT, CLAVE TEXT, NOHABILITADOVEN TEXT) ");

			db.execSQL("CREATE TABLE empresas ( EMP_NIT TEXT,  EMP_NOMCOM TEXT, EMP_RAZOC TEXT, EMP_CALLE TEXT, EMP_NUMERO TEXT, EMP_APTO TEXT, EMP_ZONA TEXT, EMP_COLONIA TEXT, EMP_DEPTO TEXT, EMP_MUNICIPIO TEXT, EMP_TELEMP TEXT, EMP_FAXEMP TEXT) ");

			db.execSQL("CREATE TABLE bodegas ( EMP_NIT TEXT,  CODBODEGA TEXT, DESBODEGA TEXT, DIRBODEGA TEXT, TELBODEGA TEXT, RESPONSABLE TEXT, ORDENBODEGA TEXT, DICODDOC TEXT, COD_CENTROBOD TEXT, LISTA_PRECIOMAYOR TEXT, NOHABILITADOBOD TEXT) ");            

			// DESCUENTO is the last column, which is also where ALTER TABLE puts it on upgraded
			// databases. Positions 0-19 therefore match in both cases for DatosDelCliente.
			db.execSQL("CREATE TABLE clientes ( EMP_NIT TEXT,  NITCLIE TEXT,  CODCLIE TEXT,  NOMCLIE TEXT,  DIRCLIE TEXT,  ZONACLIE TEXT,  "
					+ "CODDEPTO TEXT,  CODMUNI TEXT,  FAXCLIE TEXT,  TELCLIE TEXT,  EMAILCLIE TEXT,  TIPOCLIE TEXT,  ACEPTACHEQUE TEXT,  "
					+ "NITFACTURA TEXT,  LIMITECREDITO TEXT,  DIASCREDITO TEXT,  NOMFAC TEXT,  CODTIPOCLIE TEXT,  COLONIA TEXT,  LISTA TEXT,  "
					+ "DESCUENTO TEXT) ");

			// PRECIO is the fallback price in precio_producto and precio_minimo. EXISTENCIA is
			// read by obtener_existencia and PORDESCUMAXIMO by ObtenerDescuentoProducto.
			db.execSQL("CREATE TABLE productos ("
					+ "EMP_NIT TEXT,"
					+ "CODPROD TEXT,"
					+ "DESPROD TEXT,"
					+ "CODMEDIDAINV TEXT,"
					+ "CODMEDIDACOM TEXT,"
					+ "CODCLAUNO TEXT,"
					+ "CODCLADOS TEXT,"
					+ "CODCLATRES TEXT,"
					+ "CODMARCA TEXT,"
					+ "CODPRODPROV TEXT,"
					+ "TIPOPROD TEXT, PRECIO TEXT,"
					+ " EXISTENCIA TEXT,"
					+ " PORDESCUMAXIMO TEXT) ");            

			db.execSQL("CREATE TABLE claseuno ("
					+ "EMP_NIT TEXT,"
					+ "CODCLAUNO TEXT,"
					+ "DESCLAUNO TEXT)");

			db.execSQL("CREATE TABLE clasedos ("
					+ "EMP_NIT TEXT,"
					+ "CODCLADOS TEXT,"
					+ "DESCLADOS TEXT)");

			db.execSQL("CREATE TABLE clasetres ("
					+ "EMP_NIT TEXT,"
					+ "CODCLATRES TEXT,"
					+ "DESCLATRES TEXT)");

			db.execSQL("CREATE TABLE marcas ("
					+ "EMP_NIT TEXT,"
					+ "CODMARCA TEXT,"
					+ "DESMARCA TEXT)");

			db.execSQL("CREATE TABLE medidas ("
					+ "EMP_NIT TEXT,"
					+ "CODMEDIDA TEXT,"
					+ "DESMEDIDA TEXT)");

			db.execSQL("CREATE TABLE proveedores ("
					+ "EMP_NIT TEXT,"
					+ "CODPROV TEXT,"
					+ "NOMPROV TEXT,"
					+ "DIRPROV TEXT,"
					+ "CODPAIS TEXT,"
					+ "FAXPROV TEXT,"
					+ "TELPROV TEXT,"
					+ "NITPROV TEXT,"
					+ "EMAILPROV TEXT,"
					+ "CONTACTO TEXT,"
					+ "TELCONTACTO TEXT,"
					+ "PUESTO TEXT,"
					+ "FECHAINGRESO TEXT,"
					+ "DIASCREDITO TEXT,"
					+ "NOHABILITADOPROV TEXT)");


			db.execSQL("CREATE TABLE paises ("
					+ "EMP_NIT TEXT,"
					+ "CODPAIS TEXT,"
					+ "DESPAIS TEXT,"
					+ "PRIMERO TEXT)");


			db.execSQL("CREATE TABLE departamentos ("
					+ "EMP_NIT TEXT,"
					+ "CODDEPTO TEXT,"
					+ "DESDEPTO TEXT,"
					+ "PRIMERO TEXT)");


			db.execSQL("CREATE TABLE municipios ("
					+ "EMP_NIT TEXT,"
					+ "CODMUNI TEXT,"
					+ "DESMUNI TEXT,"
					+ "PRIMERO TEXT)");


			db.execSQL("CREATE TABLE tipo_cliente ("
					+ "EMP_NIT TEXT,"
					+ "CODTIPOCLIE TEXT,"
					+ "DESTIPOCLIE TEXT,"
					+ "TIPOORDEN TEXT,"
					+ "DIASINI TEXT,"
					+ "DIASFIN TEXT,"
					+ "TCAUTOMATICO TEXT,"
					+ "INACTIVO TEXT,"
					+ "TC_PAGO TEXT)");

			db.execSQL("CREATE TABLE formas_pago ("
					+ "EMP_NIT TEXT,"
					+ "CODFPAGO TEXT,"
					+ "DESFPAGO TEXT)");

			// Open invoices per client. DOC_FECHA must be dd/MM/yyyy for
			// facturas_saldo_pendiente_rango, and DOC_SALDO must parse as a Double for both
			// balance methods.
			db.execSQL("CREATE TABLE facturas_pendientes ("
					+ "EMP_NIT TEXT,"
					+ "NITCLIE    TEXT,"
					+ "CODDOC TEXT,"
					+ "DOC_NUMERO TEXT,"
					+ "DOC_FECHA TEXT,"
					+ "DOC_NOMREF TEXT,"
					+ "DOC_TOTALVENTA TEXT,"
					+ "DOC_SALDO TEXT)");

			// Order header. The three flag pairs INICIADO, FINALIZADO and SINCRONIZADO hold 'S' or
			// 'N' and mark the order's stage. FIRMA holds the signature file name without its .jpg
			// extension.
			db.execSQL("CREATE TABLE pedido_encabezado ("
					+ "ID_PEDIDO INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "EMP_NIT TEXT,"
					+ "NITCLIE    TEXT," 
					+ "CODVENDEDOR_INICIO TEXT," 
					+ "PEDIDO_INICIADO TEXT," 
					+ "FECHA_INICIO TEXT," 
					+ "LATITUD_INICIO TEXT," 
					+ "LONGITUD_INICIO TEXT," 
					+ "CODVENDEDOR_FINAIIZO TEXT," 
					+ "PEDIDO_FINALIZADO TEXT," 
					+ "FECHA_FINALIZO TEXT," 
					+ "LATITUD_FINALIZO TEXT,"
					+ "LONGITUD_FINALIZO TEXT," 
					+ "CODVENDEDOR_SINCRONIZO TEXT," 
					+ "PEDIDO_SINCRONIZADO TEXT," 
					+ "FECHA_SINCRONIZO TEXT," 
					+ "LATITUD_SINCRONIZO TEXT," 
					+ "LONGITUD_SINCRONIZO TEXT," 
					+ "FIRMA TEXT," 
					+ "FORMA_PAGO TEXT,"
					+ "BODEGA TEXT," 
					+ "CODBODEGA TEXT,"
					+ "OBSERVACIONES TEXT," 
					+ "TRANSPORTE TEXT,"
					+ "OTRO_TRANSPORTE TEXT )");    

			// Per-list prices. LPRECIO is the normal price and MPRECIO the minimum; both are
			// looked up by EMP_NIT, LISTA and CODPROD.
			db.execSQL("CREATE TABLE lista_precio ("            		 
					+ "EMP_NIT TEXT,"
					+ "LISTA TEXT,"
					+ "CODPROD TEXT,"
					+ "LPRECIO TEXT,"
					+ "MPRECIO TEXT,"
					+ "OFEPRECIO TEXT)"); 

			db.execSQL("CREATE TABLE listas ("            		 
					+ "EMP_NIT TEXT,"
					+ "LISTA TEXT,"
					+ "DESLISTA TEXT)"); 

			// Order lines, linked to the header by ID_PEDIDO. CANTIDAD must parse as an Integer
			// and TOTAL as a Double, because the summary methods parse them.
			db.execSQL("CREATE TABLE pedido_detalle ("
					+ "ID_PEDIDO_DETALLE INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "ID_PEDIDO INTEGER," 
					+ "EMP_NIT TEXT," 
					+ "CODPROD    TEXT," 
					+ "CANTIDAD TEXT," 
					+ "UNITARIO TEXT," 
					+ "TOTAL TEXT," 
					+ "LISTA TEXT,"
					+ "PORDESCUENTO TEXT," 
					+ "PRECIO_SIN_DESCUENTO TEXT," 
					+ "TOTAL_SIN_DESCUENTO TEXT,"
					+ "LOTE TEXT) ");  

			// Past sales per client and product. addHistorialVentasInicio replaces it and
			// addHistorialVentas appends to it.
			db.execSQL("CREATE TABLE historial_ventas ("
					+ "EMP_NIT TEXT,"
					+ "CODDOC TEXT,"
					+ "DOC_NUMERO TEXT," 
					+ "NITCLIE TEXT," 
					+ "DOC_FECHA TEXT," 
					+ "CODPROD    TEXT," 
					+ "CODMEDIDA TEXT," 
					+ "CANTIDAD TEXT," 
					+ "PRECIO TEXT,"
					+ " TOTALPRECIO TEXT,"
					+ " LISTA TEXT)");

			db.execSQL("CREATE TABLE transportes ("
					+ "TRANSPORTE TEXT,"
					+ "TRANS_DIR TEXT," 
					+ "TRANS_TEL TEXT) "); 

			// Stock per lot. A product with rows here has lots, as tested by
			// ExisteLoteExistencias.
			db.execSQL("CREATE TABLE existencias ("
					+ "EMP_NIT TEXT,"
					+ "INV_ANO TEXT,"
					+ "INV_MES TEXT," 
					+ "CODBODEGA TEXT," 
					+ "CODPROD TEXT," 
					+ "NOLOTE TEXT," 
					+ "SALDOFINAL TEXT) "); 

		}

		/**
		 * Upgrade branches are exclusive (==), and each one takes its starting version straight to
		 * the version-11 schema, so the branches repeat steps. A branch must list only what that
		 * version lacked, since adding an existing column makes SQLite raise an error. For
		 * example, the version 4 branch skips PORDESCUENTO and the version 10 branch adds just two
		 * columns. A stored version outside 1-10 runs no step.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Version 1 lacked every later change, including the DOCUMENTO_PEDIDO parameter that
			// no other branch adds.
			if(oldVersion==1){
				db.execSQL("ALTER TABLE parametros ADD COLUMN DOCUMENTO_PEDIDO TEXT");
				db.execSQL("ALTER TABLE productos ADD COLUMN EXISTENCIA TEXT");

				db.execSQL("CREATE TABLE historial_ventas ("
						+ "EMP_NIT TEXT,"
						+ "CODDOC TEXT,"
						+ "DOC_NUMERO TEXT," 
						+ "NITCLIE TEXT," 
						+ "DOC_FECHA TEXT," 
						+ "CODPROD    TEXT," 
						+ "CODMEDIDA TEXT," 
						+ "CANTIDAD TEXT," 
						+ "PRECIO TEXT,"
						+ " TOTALPRECIO TEXT,"
						+ " LISTA TEXT)");

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PORDESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PRECIO_SIN_DESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN TOTAL_SIN_DESCUENTO TEXT");

				db.execSQL("CREATE TABLE transportes ("
						+ "TRANSPORTE TEXT,"
						+ "TRANS_DIR TEXT," 
						+ "TRANS_TEL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN TRANSPORTE TEXT");

				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}
			// Version 2 already had DOCUMENTO_PEDIDO, so this branch starts with the EXISTENCIA
			// column.
			if(oldVersion==2){
				db.execSQL("ALTER TABLE productos ADD COLUMN EXISTENCIA TEXT");

				db.execSQL("CREATE TABLE historial_ventas ("
						+ "EMP_NIT TEXT,"
						+ "CODDOC TEXT,"
						+ "DOC_NUMERO TEXT," 
						+ "NITCLIE TEXT," 
						+ "DOC_FECHA TEXT," 
						+ "CODPROD    TEXT," 
						+ "CODMEDIDA TEXT," 
						+ "CANTIDAD TEXT," 
						+ "PRECIO TEXT,"
						+ " TOTALPRECIO TEXT,"
						+ " LISTA TEXT)");

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PORDESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PRECIO_SIN_DESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN TOTAL_SIN_DESCUENTO TEXT");

				db.execSQL("CREATE TABLE transportes ("
						+ "TRANSPORTE TEXT,"
						+ "TRANS_DIR TEXT," 
						+ "TRANS_TEL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN TRANSPORTE TEXT");

				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}
			// Version 3 already had EXISTENCIA, so the first step is the sales-history table.
			if(oldVersion==3){

				db.execSQL("CREATE TABLE historial_ventas ("
						+ "EMP_NIT TEXT,"
						+ "CODDOC TEXT,"
						+ "DOC_NUMERO TEXT," 
						+ "NITCLIE TEXT," 
						+ "DOC_FECHA TEXT," 
						+ "CODPROD    TEXT," 
						+ "CODMEDIDA TEXT," 
						+ "CANTIDAD TEXT," 
						+ "PRECIO TEXT,"
						+ " TOTALPRECIO TEXT,"
						+ " LISTA TEXT)");

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PORDESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PRECIO_SIN_DESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN TOTAL_SIN_DESCUENTO TEXT");

				db.execSQL("CREATE TABLE transportes ("
						+ "TRANSPORTE TEXT,"
						+ "TRANS_DIR TEXT," 
						+ "TRANS_TEL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN TRANSPORTE TEXT");

				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}	

			// Version 4 already had PORDESCUENTO, so only the other two discount columns are
			// added.
			if(oldVersion==4){
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN PRECIO_SIN_DESCUENTO TEXT");
				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN TOTAL_SIN_DESCUENTO TEXT");

				db.execSQL("CREATE TABLE transportes ("
						+ "TRANSPORTE TEXT,"
						+ "TRANS_DIR TEXT," 
						+ "TRANS_TEL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN TRANSPORTE TEXT");

				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}
			// From version 5 the remaining steps are transport, stock lots, the other-transport
			// text and the two discount columns.
			if(oldVersion==5){
				db.execSQL("CREATE TABLE transportes ("
						+ "TRANSPORTE TEXT,"
						+ "TRANS_DIR TEXT," 
						+ "TRANS_TEL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN TRANSPORTE TEXT");

				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}	
			// Version 6 had the transportes table but not the TRANSPORTE column on orders.
			if(oldVersion==6){
				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN TRANSPORTE TEXT");

				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}			
			// Version 7 lacked the existencias table and everything after it.
			if(oldVersion==7){
				db.execSQL("CREATE TABLE existencias ("
						+ "EMP_NIT TEXT,"
						+ "INV_ANO TEXT,"
						+ "INV_MES TEXT," 
						+ "CODBODEGA TEXT," 
						+ "CODPROD TEXT," 
						+ "NOLOTE TEXT," 
						+ "SALDOFINAL TEXT) "); 

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}

			// Version 8 had existencias but no LOTE on order lines.
			if(oldVersion==8){

				db.execSQL("ALTER TABLE pedido_detalle ADD COLUMN LOTE TEXT");

				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}			
			// Version 9 needs only the other-transport text and the two discount columns.
			if(oldVersion==9){
				db.execSQL("ALTER TABLE pedido_encabezado ADD COLUMN OTRO_TRANSPORTE TEXT");

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}	

			// Version 10 needs only the client and product discount columns.
			if(oldVersion==10){

				db.execSQL("ALTER TABLE clientes ADD COLUMN DESCUENTO TEXT");

				db.execSQL("ALTER TABLE productos ADD COLUMN PORDESCUMAXIMO TEXT");

			}			
		}

	}

	/**
	 * Cheap to construct: the helper does not open the file until the first getReadableDatabase or
	 * getWritableDatabase call, and that call is where onCreate or onUpgrade runs.
	 */
	public DbData(Context c) {
		this.ctx = c;
		conn = new DBHelper(ctx);
	}

	/**
	 * Reads the whole stream as text. readLine drops line terminators, so the lines are joined
	 * with nothing between them. A body of three lines "{", "\"message\":\"OK\"" and "}" becomes
	 * {"message":"OK"}. On an IOException it returns whatever was read so far, and the reader is
	 * closed in every case.
	 */
	private static String getStringFromInputStream(InputStream is) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();

	}

	/**
	 * Maximum discount allowed on a product. The result is "0" when the product row is missing or
	 * its PORDESCUMAXIMO is NULL; otherwise it is the stored text as is.
	 */
	public String ObtenerDescuentoProducto(String emp_nit,String codprod) {
		String sql1 = "";
		String descuento="0";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT IFNULL(PORDESCUMAXIMO,'0') DESCUENTO ";
		sql1 += "FROM productos a ";
		sql1 += "WHERE a.EMP_NIT = ? AND a.CODPROD= ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(codprod) });
		if (cur.moveToFirst()) {
			descuento=cur.getString(0);
		}

		cur.close();
		db.close();
		return descuento;
	}
	
	/**
	 * Client discount from the DESCUENTO column. It returns "0" both when the client is absent and
	 * when the column is NULL, so callers cannot tell the two cases apart.
	 */
	public String ObtenerDescuentoCliente(String nit,String nitclie) {
		String sql1 = "";
		String descuento="0";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT IFNULL(DESCUENTO,'0') DESCUENTO ";
		sql1 += "FROM clientes a ";
		sql1 += "WHERE a.EMP_NIT = ? AND a.NITCLIE= ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			descuento=cur.getString(0);
		}

		cur.close();
		db.close();
		return descuento;
	}
	
	/**
	 * Number of lot rows a product has in existencias. COUNT(*) always yields one row, so a
	 * product without lots returns 0.
	 */
	public Integer ExisteLoteExistencias(String emp_nit,String codprod) {
		String sql1 = "";
		Integer cantidad=0;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT IFNULL(COUNT(*),0) cantidad ";
		sql1 += "FROM existencias a ";
		sql1 += "WHERE a.EMP_NIT = ? AND a.CODPROD= ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(codprod) });
		if (cur.moveToFirst()) {
			cantidad = Integer.valueOf(cur.getString(0));
		}

		cur.close();
		db.close();
		return cantidad;
	}

	/**
	 * Loads every lot row for the product. It reads a.* by position in the order of the
	 * existencias CREATE TABLE: 0 EMP_NIT up to 6 SALDOFINAL. The list is empty when nothing
	 * matches.
	 */
	public ArrayList<ModeloExistencias> ListadoLotesExistencia(String nit,String codprod) {
		String sql1 = "";
		ArrayList<ModeloExistencias> listalote = new ArrayList<ModeloExistencias>();
		ModeloExistencias existencias = null;
		SQLiteDatabase db = conn.getReadableDatabase();
		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM existencias a ";
		sql1 += "WHERE a.EMP_NIT = ? AND a.CODPROD = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(nit), String.valueOf(codprod) });
		if (cur.moveToFirst()) {
			do {
				existencias = new ModeloExistencias();
				existencias.setEMP_NIT(cur.getString(0));
				existencias.setINV_ANO(cur.getString(1));
				existencias.setINV_MES(cur.getString(2));
				existencias.setCODBODEGA(cur.getString(3));
				existencias.setCODPROD(cur.getString(4));
				existencias.setNOLOTE(cur.getString(5));
				existencias.setSALDOFINAL(cur.getString(6));

				listalote.add(existencias);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listalote;
	}	

	/**
	 * Builds display text with one line per lot in the form "LOTE: <lot>  EXIST.: <balance>"
	 * ending in a newline. Two lots give two such lines, and a product with no lots gives "".
	 */
	public String ExistenciasLotes(String nit,String codprod) {
		String sql1 = "";
		String texto="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.NOLOTE,a.SALDOFINAL ";
		sql1 += "FROM existencias a ";
		sql1 += "WHERE a.EMP_NIT = ? AND a.CODPROD = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(nit), String.valueOf(codprod) });
		if (cur.moveToFirst()) {
			do {
				texto+="LOTE: ";
				texto+=cur.getString(0);
				texto+="  EXIST.: ";
				texto+=cur.getString(1);
				texto+="\n";				
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();
		return texto;
	}

	/**
	 * IFNULL makes a header without a chosen transport return "" instead of null. A missing order
	 * also returns "".
	 */
	public String TransportePedido(String id_pedido) {
		String sql1 = "";
		String transporte="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT IFNULL(a.TRANSPORTE,'') ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE a.ID_PEDIDO = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			transporte=cur.getString(0);
		}

		cur.close();
		db.close();
		return transporte;
	}

	/**
	 * Removes synced orders: their pedido_detalle rows first, then their headers.
	 */
	public void eliminar_pedidos_sincronizados(){
		String sql1 = "";
		SQLiteDatabase db = conn.getWritableDatabase(); 

		// Lines are removed first, because their subquery finds their order through the synced
		// headers; once the headers are gone, the subquery matches nothing. Signature images
		// should be deleted before this, since eliminar_imagenes_ya_sincronizadas finds them
		// through FIRMA on these same headers.
		db.execSQL("DELETE FROM pedido_detalle WHERE ID_PEDIDO IN (SELECT ID_PEDIDO FROM pedido_encabezado WHERE PEDIDO_SINCRONIZADO = 'S')");

		sql1 = "";
		sql1 += " ";
		sql1 += "DELETE FROM pedido_encabezado  ";
		sql1 += "WHERE PEDIDO_SINCRONIZADO = 'S' ";

		db.execSQL(sql1);
		db.close();
	}

	/**
	 * List for the transport picker. A synthetic "OTRO TRANSPORTE" entry sits at index 0 even when
	 * the table is empty, and the stored transports follow sorted by name.
	 */
	public ArrayList<ModeloTransporte> ListadoTransportes() {
		String sql1 = "";
		ArrayList<ModeloTransporte> listatransportes = new ArrayList<ModeloTransporte>();
		ModeloTransporte transporte = null;
		SQLiteDatabase db = conn.getReadableDatabase();
		sql1 = "";
		sql1 += "SELECT a.TRANSPORTE,a.TRANS_DIR,a.TRANS_TEL ";
		sql1 += "FROM Transportes a ";
		sql1 += "ORDER BY a.TRANSPORTE ";

		Cursor cur = db.rawQuery(sql1, null);
		// The same literal fills all three fields, so the entry reads the same whichever field the
		// UI shows. enviar_pedidos compares TRANSPORTE against this exact text.
		transporte = new ModeloTransporte();
		transporte.setTRANSPORTE("OTRO TRANSPORTE");
		transporte.setTRANS_DIR("OTRO TRANSPORTE");
		transporte.setTRANS_TEL("OTRO TRANSPORTE");
		listatransportes.add(transporte);
		if (cur.moveToFirst()) {
			do {
				transporte = new ModeloTransporte();
				transporte.setTRANSPORTE(cur.getString(0));
				transporte.setTRANS_DIR(cur.getString(1));
				transporte.setTRANS_TEL(cur.getString(2));

				listatransportes.add(transporte);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listatransportes;
	}	

	/**
	 * Deletes the signature files of synced orders from the public Pictures/firmas folder. It must
	 * run while the synced headers still exist, because FIRMA is the only link to each file name.
	 */
	public void eliminar_imagenes_ya_sincronizadas() {
		String sql1 = "";
		// Storage para las firmas
		String ruta_imagenes = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString()
				+ "/firmas/";

		SQLiteDatabase db = conn.getReadableDatabase();
		sql1 = "";
		sql1 += "SELECT a.FIRMA ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE a.PEDIDO_SINCRONIZADO = 'S' ";

		Cursor cur = db.rawQuery(sql1, null);
		if (cur.moveToFirst()) {
			do {
				// The file name is FIRMA plus ".jpg", the same rule enviar_pedidos uses. A header
				// whose file is already gone is skipped.
				String rutaImagen = ruta_imagenes + cur.getString(0) + ".jpg";
				File f = new File(rutaImagen);
				boolean existe = f.exists();


				if (existe) {
					f.delete();
				}
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();
	}


	/**
	 * Order document code kept in parameter row '1'. It returns "" when the row is missing, and
	 * null when the row exists but DOCUMENTO_PEDIDO was never set, as after existen_parametros.
	 */
	public String obtenerCodigoDocumento() {
		String sql1 = "";
		String documento="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.DOCUMENTO_PEDIDO ";
		sql1 += "FROM parametros a ";
		sql1 += "WHERE a.id_parametro = '1' ";

		Cursor cur = db.rawQuery(sql1, null);
		if (cur.moveToFirst()) {
			documento=cur.getString(0);
		}

		cur.close();
		db.close();
		return documento;
	}

	/**
	 * Posts each finalized, unsynced order to the web service, one HTTP request per order. Each
	 * request carries the header as XML, the lines as XML, the signature image as Base64 and its
	 * file name. Only a reply equal to {message:OK} after quotes are stripped marks the order
	 * synced. Any other reply or an exception leaves it 'N', so the next call sends it again. The
	 * coordinates passed in are stamped on every order sent in this call.
	 */
	public void enviar_pedidos(String latitud,String longitud) {

		//Tipo Document
		String tipoDocumento="";
		//Fecha Y Hora Sistema
		String fechaSistema="";
		Date dates = new Date();
		// Computed once before the loop, so all orders sent in one call share the same sync time
		// string, in dd/MM/yyyy HH:mm:ss form.
		SimpleDateFormat formats = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		fechaSistema=formats.format(dates);      	

		// Storage para las firmas
		String ruta_imagenes = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString()
				+ "/firmas/";
		String nombre_firma="";
		String id_pedido="";

		//// Serializar la firma
		String firmaSerializada = "";

		//Comando para leer pedidos
		String comando_pedido = "";        
		comando_pedido = "";
		comando_pedido += "SELECT a.ID_PEDIDO, ";
		comando_pedido += "a.EMP_NIT, ";
		comando_pedido += "a.NITCLIE, ";
		comando_pedido += "a.CODVENDEDOR_INICIO, ";
		comando_pedido += "a.PEDIDO_INICIADO, ";
		comando_pedido += "a.FECHA_INICIO, ";
		comando_pedido += "a.LATITUD_INICIO, ";
		comando_pedido += "a.LONGITUD_INICIO, ";
		comando_pedido += "a.CODVENDEDOR_FINAIIZO, ";
		comando_pedido += "a.PEDIDO_FINALIZADO, ";
		comando_pedido += "a.FECHA_FINALIZO, ";
		comando_pedido += "a.LATITUD_FINALIZO, ";
		comando_pedido += "a.LONGITUD_FINALIZO, ";
		comando_pedido += "a.CODVENDEDOR_SINCRONIZO, ";
		comando_pedido += "a.PEDIDO_SINCRONIZADO, ";
		comando_pedido += "a.FECHA_SINCRONIZO, ";
		comando_pedido += "a.LATITUD_SINCRONIZO, ";
		comando_pedido += "a.LONGITUD_SINCRONIZO, ";
		comando_pedido += "a.FIRMA, ";
		comando_pedido += "a.FORMA_PAGO,";
		comando_pedido += "a.BODEGA, ";
		comando_pedido += "a.CODBODEGA, ";
		comando_pedido += "a.OBSERVACIONES, ";
		comando_pedido += "a.TRANSPORTE, ";
		comando_pedido += "a.OTRO_TRANSPORTE ";

		comando_pedido += "FROM pedido_encabezado a ";
		// Orders still open (FINALIZADO 'N') are never sent, and neither are orders already
		// confirmed.
		comando_pedido += "WHERE a.PEDIDO_SINCRONIZADO='N' AND a.PEDIDO_FINALIZADO='S' ";

		SQLiteDatabase db = conn.getReadableDatabase();

		Cursor cur = db.rawQuery(comando_pedido, null);

		if (cur.moveToFirst()) {    
			do {
				firmaSerializada = "";
				// Re-read per order from parameter row '1'. A null document code is appended as
				// the text "null".
				tipoDocumento=obtenerCodigoDocumento();
				String pedidos = "";
				pedidos += "<PEDIDOS>";                
				pedidos += "<PEDIDO>";
				// Tag names follow the column names as spelled, including CODVENDEDOR_FINAIIZO, so
				// the receiving side must expect the same spelling.
				pedidos += "<ID_PEDIDO>" + String.valueOf(cur.getInt(0)) + "</ID_PEDIDO>";
				pedidos += "<EMP_NIT>" + cur.getString(1) + "</EMP_NIT>";
				pedidos += "<NITCLIE>" + cur.getString(2) + "</NITCLIE>";
				pedidos += "<CODVENDEDOR_INICIO>" + cur.getString(3) + "</CODVENDEDOR_INICIO>";
				pedidos += "<PEDIDO_INICIADO>" + cur.getString(4) + "</PEDIDO_INICIADO>";
				pedidos += "<FECHA_INICIO>" + cur.getString(5) + "</FECHA_INICIO>";
				pedidos += "<LATITUD_INICIO>" + cur.getString(6) + "</LATITUD_INICIO>";
				pedidos += "<LONGITUD_INICIO>" + cur.getString(7) + "</LONGITUD_INICIO>";
				pedidos += "<CODVENDEDOR_FINAIIZO>" + cur.getString(8) + "</CODVENDEDOR_FINAIIZO>";
				pedidos += "<PEDIDO_FINALIZADO>" + cur.getString(9) + "</PEDIDO_FINALIZADO>";
				pedidos += "<FECHA_FINALIZO>" + cur.getString(10) + "</FECHA_FINALIZO>";
				pedidos += "<LATITUD_FINALIZO>" + cur.getString(11) + "</LATITUD_FINALIZO>";
				pedidos += "<LONGITUD_FINALIZO>" + cur.getString(12) + "</LONGITUD_FINALIZO>";
				// The syncing seller comes from Tools.usuario, which validar_usuario sets at
				// login, not from the stored row.
				pedidos += "<CODVENDEDOR_SINCRONIZO>" + Tools.usuario + "</CODVENDEDOR_SINCRONIZO>";
				// Sent as synced before the server has answered; the local flag changes only after
				// the OK reply.
				pedidos += "<PEDIDO_SINCRONIZADO>S</PEDIDO_SINCRONIZADO>";
				pedidos += "<FECHA_SINCRONIZO>" + fechaSistema + "</FECHA_SINCRONIZO>";
				pedidos += "<LATITUD_SINCRONIZO>" + latitud + "</LATITUD_SINCRONIZO>";
				pedidos += "<LONGITUD_SINCRONIZO>" + longitud + "</LONGITUD_SINCRONIZO>";
				pedidos += "<FIRMA>" + cur.getString(18) + "</FIRMA>";           
				pedidos += "<FORMA_PAGO>" + cur.getString(19) + "</FORMA_PAGO>";
				pedidos += "<BODEGA>" + cur.getString(20) + "</BODEGA>";
				pedidos += "<CODBODEGA>" + cur.getString(21) + "</CODBODEGA>";
				// String.valueOf turns a NULL observation into the text "null" before escaping.
				// htmlEncode escapes characters such as < and & so the free text cannot break the
				// XML.
				pedidos += "<OBSERVACIONES>" + TextUtils.htmlEncode(String.valueOf(cur.getString(22))) + "</OBSERVACIONES>";

				// "OTRO TRANSPORTE" is the entry ListadoTransportes always puts first. When it was
				// chosen, the free text in OTRO_TRANSPORTE is sent as TRANSPORTE instead. The
				// literal must match in both places. The text values are escaped for XML.
				if("OTRO TRANSPORTE".equals(cur.getString(23))){
					pedidos += "<TRANSPORTE>" + TextUtils.htmlEncode(String.valueOf(cur.getString(24))) + "</TRANSPORTE>";  
				}else{
					pedidos += "<TRANSPORTE>" + TextUtils.htmlEncode(String.valueOf(cur.getString(23))) + "</TRANSPORTE>";  
				}

				pedidos += "<TIPO_DOCUMENTO>" + tipoDocumento + "</TIPO_DOCUMENTO>";

				pedidos += "</PEDIDO>";
				pedidos += "</PEDIDOS>";

				// Kept for the nombre_firma form field, which lets the server name the image it
				// receives.
				nombre_firma = cur.getString(18);

				id_pedido = String.valueOf(cur.getInt(0));
				// Path rule shared with eliminar_imagenes_ya_sincronizadas:
				// Pictures/firmas/<FIRMA>.jpg. When no file exists, firmaSerializada keeps the ""
				// set at the top of the loop, so an earlier order's image is never resent.
				File f = new File(ruta_imagenes + cur.getString(18) + ".jpg");

				boolean existe = f.exists();
				if (existe == true) {
					// The image is decoded and re-compressed as JPEG at quality 100 rather than
					// sent as the raw file bytes.
					Bitmap myBitmap = BitmapFactory.decodeFile(ruta_imagenes
							+ cur.getString(18) + ".jpg");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] byteArrayImage = baos.toByteArray();
					// NO_WRAP leaves out line breaks, so the Base64 text travels as one unbroken
					// form value.
					firmaSerializada = Base64.encodeToString(byteArrayImage,
							Base64.NO_WRAP);
				}
				//Lee líneas del pedido
				String comando_detalle = "";

				comando_detalle = "";
				comando_detalle += "SELECT a.ID_PEDIDO_DETALLE, ";
				comando_detalle += "       a.ID_PEDIDO, ";
				comando_detalle += "       a.EMP_NIT, ";
				comando_detalle += "       a.CODPROD, ";
				comando_detalle += "       a.CANTIDAD, ";
				comando_detalle += "       a.UNITARIO, ";
				comando_detalle += "       a.TOTAL, ";
				comando_detalle += "       a.LISTA, ";
				comando_detalle += "       a.PORDESCUENTO, ";
				comando_detalle += "       a.PRECIO_SIN_DESCUENTO,  ";
				comando_detalle += "       a.TOTAL_SIN_DESCUENTO, ";
				comando_detalle += "       a.LOTE ";

				comando_detalle += "FROM pedido_detalle a ";
				// The header's integer ID is concatenated straight into the WHERE clause. Its
				// value comes from the AUTOINCREMENT key, not from user input.
				comando_detalle += "WHERE a.ID_PEDIDO =  " + String.valueOf(cur.getInt(0));

				String pedidoDetalle = "";
				SQLiteDatabase dbLineas = conn.getReadableDatabase();

				Cursor curlineas = dbLineas.rawQuery(comando_detalle, null);

				// The line block has its own PEDIDO root holding one DETALLE per line. An order
				// without lines sends "<PEDIDO></PEDIDO>".
				pedidoDetalle += "<PEDIDO>";
				if (curlineas.moveToFirst()) {    
					do {
						pedidoDetalle += "<DETALLE>";
						pedidoDetalle += "<ID_PEDIDO>" + curlineas.getString(1) + "</ID_PEDIDO>"; 
						pedidoDetalle += "<EMP_NIT>" + curlineas.getString(2) + "</EMP_NIT>";
						pedidoDetalle += "<CODPROD>" + curlineas.getString(3) + "</CODPROD>";
						pedidoDetalle += "<CANTIDAD>" + curlineas.getString(4) + "</CANTIDAD>";
						pedidoDetalle += "<UNITARIO>" + curlineas.getString(5) + "</UNITARIO>";
						pedidoDetalle += "<TOTAL>" + curlineas.getString(6) + "</TOTAL>";
						pedidoDetalle += "<LISTA>" + curlineas.getString(7) + "</LISTA>";
						pedidoDetalle += "<POR_DESCUENTO>" + curlineas.getString(8) + "</POR_DESCUENTO>";
						pedidoDetalle += "<PRECIO_SIN_DESCUENTO>" + curlineas.getString(9) + "</PRECIO_SIN_DESCUENTO>";
						pedidoDetalle += "<TOTAL_SIN_DESCUENTO>" + curlineas.getString(10) + "</TOTAL_SIN_DESCUENTO>";
						pedidoDetalle += "<LOTE>" + curlineas.getString(11) + "</LOTE>";
						pedidoDetalle += "</DETALLE>";
					} while (curlineas.moveToNext());
				}
				pedidoDetalle += "</PEDIDO>";

				// Service address read from parametros: urlWS followed directly by nombreWS. An
				// empty result makes the HttpPost constructor throw, which the catch below logs.
				String server = obtenerWS();

				HttpClient httpclient = new DefaultHttpClient();
				// Allows 10000 ms, that is 10 seconds, to open the connection.
				HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),10000);

				String result = "";
				InputStream isr = null;

				try {
					HttpPost httppost = new HttpPost(server);
					List<NameValuePair> parms = new ArrayList<NameValuePair>();

					// The function field selects GrabarPedido on the server. userid and pwduser
					// come from the static fields in Tools and must be set before this runs.
					parms.add(new BasicNameValuePair("function", "GrabarPedido"));
					parms.add(new BasicNameValuePair("userid", Tools.userid));
					parms.add(new BasicNameValuePair("pwduser", Tools.pwduser));
					parms.add(new BasicNameValuePair("pedido", pedidos));
					parms.add(new BasicNameValuePair("detalle", pedidoDetalle));
					parms.add(new BasicNameValuePair("firma", firmaSerializada));
					parms.add(new BasicNameValuePair("nombre_firma",nombre_firma));

					httppost.setEntity(new UrlEncodedFormEntity(parms));

					HttpResponse response = httpclient.execute(httppost);
					if (response != null) {
						isr = response.getEntity().getContent();
						result = getStringFromInputStream(isr);

						// Quotes are removed and the text is trimmed before comparing. A reply of
						// {"message":"OK"} becomes {message:OK} and matches; {"message":"ERROR"}
						// does not, and that order stays unsynced.
						if (result.replace("\"", "").trim()
								.equals("{message:OK}")) {
							String fechaSincronizo="";
							//Fecha y hora de sistema del dispositivo
							Date datess = new Date();
							SimpleDateFormat formatss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							fechaSincronizo=formatss.format(datess);     

							// A separate writable handle is used for the flag update, while the
							// header cursor is still being walked.
							SQLiteDatabase dbpowerB= conn.getWritableDatabase();

							String updatepowerB = "";
							updatepowerB += "UPDATE  pedido_encabezado ";
							updatepowerB += "SET PEDIDO_SINCRONIZADO= 'S', ";
							updatepowerB += "FECHA_SINCRONIZO = ?, ";
							updatepowerB += "LATITUD_SINCRONIZO = ?, ";
							updatepowerB += "LONGITUD_SINCRONIZO = ? ";
							updatepowerB += "WHERE ID_PEDIDO =  " + id_pedido;

							// The update stores fechaSistema, the dd/MM/yyyy string computed at
							// the start of the call. fechaSincronizo above, in yyyy-MM-dd form, is
							// not among the bound values.
							dbpowerB.execSQL(updatepowerB, new Object[] { fechaSistema, String.valueOf(latitud),
									String.valueOf(longitud) });
							dbpowerB.close();

						}
					}
				} catch (Exception e) {
					// A network or server failure skips only this order. The loop goes on to the
					// next one and the failed order keeps PEDIDO_SINCRONIZADO 'N'.
					e.printStackTrace();
				}

				curlineas.close();
				dbLineas.close();

			} while (cur.moveToNext());

		}
		cur.close();
		db.close();

	}

	/**
	 * Number of lines in an order. COUNT(*) returns exactly one row, so the loop adds once; an
	 * unknown order gives 0.
	 */
	public int cantidad_lineas_pedido(String id_pedido ) {        
		String comando = "";        
		comando = "";
		comando += "SELECT COUNT(*) ";
		comando += "FROM pedido_detalle a ";        
		comando += "WHERE a.ID_PEDIDO=? ";        
		SQLiteDatabase db = conn.getReadableDatabase();
		Cursor cur = db.rawQuery(comando, new String[] { String.valueOf(id_pedido) });
		int total_lineas = 0;
		if (cur.moveToFirst()) {
			do {
				total_lineas += Integer.valueOf(cur.getString(0));                
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();                
		return total_lineas;
	}

	/**
	 * Product stock as text. It returns "" when the product is missing and null when EXISTENCIA is
	 * NULL.
	 */
	public String obtener_existencia(String emp_nit,String codprod) {
		String sql1 = "";
		String existencia="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.EXISTENCIA ";
		sql1 += "FROM productos a ";
		sql1 += "WHERE a.EMP_NIT=? AND a.CODPROD=?";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(codprod) });
		if (cur.moveToFirst()) {
			existencia=cur.getString(0);
		}

		cur.close();
		db.close();
		return existencia;
	}

	/**
	 * Returns null when the client is not found. Only the first 20 columns are mapped; DESCUENTO
	 * is read through ObtenerDescuentoCliente.
	 */
	public ModeloCliente DatosDelCliente(String emp_nit,String nitclie) {
		String sql1 = "";
		ModeloCliente cliente = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		// a.* is read by position 0-19 in the clientes column order, which is the same for new and
		// upgraded databases.
		sql1 += "SELECT a.* ";
		sql1 += "FROM clientes a ";
		sql1 += "WHERE a.EMP_NIT=? AND a.NITCLIE=?";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			cliente = new ModeloCliente();
			cliente.setEMP_NIT(cur.getString(0));
			cliente.setNITCLIE(cur.getString(1));
			cliente.setCODCLIE(cur.getString(2));
			cliente.setNOMCLIE(cur.getString(3));
			cliente.setDIRCLIE(cur.getString(4));
			cliente.setZONACLIE(cur.getString(5));
			cliente.setCODDEPTO(cur.getString(6));
			cliente.setCODMUNI(cur.getString(7));
			cliente.setFAXCLIE(cur.getString(8));
			cliente.setTELCLIE(cur.getString(9));
			cliente.setEMAILCLIE(cur.getString(10));
			cliente.setTIPOCLIE(cur.getString(11));
			cliente.setACEPTACHEQUE(cur.getString(12));
			cliente.setNITFACTURA(cur.getString(13));
			cliente.setLIMITECREDITO(cur.getString(14));
			cliente.setDIASCREDITO(cur.getString(15));
			cliente.setNOMFAC(cur.getString(16));
			cliente.setCODTIPOCLIE(cur.getString(17));
			cliente.setCOLONIA(cur.getString(18));
			cliente.setLISTA(cur.getString(19));
		}

		cur.close();
		db.close();
		return cliente;
	}

	/**
	 * Letterhead data of a company: legal name, address parts and phones. Returns null when the
	 * company is not in empresas, which the general sync fills.
	 */
	public ModeloEmpresa DatosDeLaEmpresa(String emp_nit) {
		String sql1 = "";
		ModeloEmpresa empresa = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		// Only the seven letterhead columns are fetched; the model's other fields stay unset.
		sql1 += "SELECT a.EMP_RAZOC,a.EMP_CALLE,a.EMP_NUMERO,a.EMP_ZONA,a.EMP_COLONIA,a.EMP_TELEMP,a.EMP_FAXEMP ";
		sql1 += "FROM empresas a ";
		sql1 += "WHERE a.EMP_NIT=?";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit) });
		if (cur.moveToFirst()) {
			empresa = new ModeloEmpresa();
			empresa.setEMP_RAZOC(cur.getString(0));
			empresa.setEMP_CALLE(cur.getString(1));
			empresa.setEMP_NUMERO(cur.getString(2));
			empresa.setEMP_ZONA(cur.getString(3));
			empresa.setEMP_COLONIA(cur.getString(4));
			empresa.setEMP_TELEMP(cur.getString(5));
			empresa.setEMP_FAXEMP(cur.getString(6));
		}

		cur.close();
		db.close();
		return empresa;
	}

	/**
	 * Removes an order and its lines whatever its stage. The two deletes are separate statements,
	 * so a failure between them would leave the lines without a header.
	 */
	public void eliminar_pedido_completo(String id_pedido){
		SQLiteDatabase db = conn.getWritableDatabase();

		db.execSQL("DELETE FROM pedido_encabezado WHERE ID_PEDIDO=?", new Object[] { String.valueOf(id_pedido) });
		db.execSQL("DELETE FROM pedido_detalle WHERE ID_PEDIDO=?", new Object[] { String.valueOf(id_pedido) });
		db.close();
	}

	/**
	 * Same summary as ResumenDeVentas, limited to clients whose name contains filtro. An empty
	 * filtro gives the pattern "%%", which matches every name.
	 */
	public ArrayList<ModeloResumenVentas> ResumenDeVentasFiltro(String filtro) {
		String sql1 = "";
		ArrayList<ModeloResumenVentas> listaresumen = new ArrayList<ModeloResumenVentas>();
		ModeloResumenVentas resumen = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.ID_PEDIDO, ";
		sql1 += "       a.EMP_NIT, ";
		sql1 += "       a.NITCLIE, ";
		sql1 += "       a.PEDIDO_SINCRONIZADO, ";
		sql1 += "       b.NOMCLIE ";
		sql1 += "FROM pedido_encabezado a INNER JOIN clientes b ON a.EMP_NIT = b.EMP_NIT AND ";
		sql1 += "                                                  a.NITCLIE = b.NITCLIE ";
		sql1 += "WHERE b.NOMCLIE LIKE ?";

		// The % signs are added here, so filtro is matched as a substring; a filtro of "ana"
		// matches any client name containing ana.
		Cursor cur = db.rawQuery(sql1, new String[] { "%" + filtro + "%" });
		if (cur.moveToFirst()) {
			do {
				resumen = new ModeloResumenVentas();

				SQLiteDatabase dbLineas = conn.getReadableDatabase();
				String sql2 = "";
				sql2 += "SELECT a.CANTIDAD, ";
				sql2 += "       a.TOTAL ";
				sql2 += "FROM pedido_detalle a ";
				// Each order's lines are summed with a second query. The ID is quoted and compared
				// as text, which matches because ID_PEDIDO values compare equal to their text form
				// in SQLite.
				sql2 += "WHERE a.ID_PEDIDO = '" + cur.getString(0) + "'";

				Integer cantidad = 0;
				Double valor = 0.0;
				Cursor curlineas = dbLineas.rawQuery(sql2, null);
				if (curlineas.moveToFirst()) {
					do {
						// CANTIDAD must parse as an Integer and TOTAL as a Double; a NULL or
						// non-numeric value throws and ends the whole call. For example, lines (2,
						// 10.5) and (3, 4.0) give quantity 5 and value 14.5.
						cantidad = cantidad + Integer.valueOf(curlineas.getString(0));
						valor = valor + Double.valueOf(curlineas.getString(1));
					} while (curlineas.moveToNext());
				}
				curlineas.close();
				dbLineas.close();

				resumen.setCLIENTE(cur.getString(4));
				resumen.setID_PEDIDO(cur.getString(0));
				resumen.setSINCRONIZADO(cur.getString(3));
				resumen.setCANTIDAD_PRODUCTOS(cantidad.toString());
				resumen.setVALOR_PRODUCTOS(valor.toString());

				listaresumen.add(resumen);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaresumen;
	}

	/**
	 * Changes a line's quantity and unit price and recomputes TOTAL as quantity times price,
	 * passed to Tools.round with 2 decimals. For example, 3 and "12.5" give 37.5. The discount
	 * columns are left as they were.
	 */
	public void actualizar_pedido_ventas_detalle(String id_pedido_detalle, String cantidad, String unitario) {
		Double precio = Double.valueOf(unitario);
		// cantidad must be a whole number string; a value such as "2.5" makes Integer.valueOf
		// throw before anything is written.
		Double total = Tools.round(Integer.valueOf(cantidad) * precio, 2);

		String comando = "";
		SQLiteDatabase db = conn.getWritableDatabase();

		comando = "";
		comando += "UPDATE pedido_detalle ";
		comando += "SET CANTIDAD = ?,UNITARIO=?,TOTAL=? ";
		comando += "WHERE ID_PEDIDO_DETALLE=?";

		db.execSQL(comando, new Object[] { String.valueOf(cantidad), String.valueOf(unitario), total.toString(),
				String.valueOf(id_pedido_detalle) });
		db.close();
	}

	/**
	 * Minimum price for a client. It takes MPRECIO from the client's price list, falling back to
	 * the product's PRECIO when the client has no list or the list price is "" or "0". For
	 * example, list A with MPRECIO "0" and product PRECIO "15.00" gives "15.00". It returns "0"
	 * when nothing is found.
	 */
	public String precio_minimo(String emp_nit, String nitclie, String codprod) {
		String sql1 = "";
		String lista = "";
		String precio = "0";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.LISTA ";
		sql1 += "FROM clientes a ";
		sql1 += "WHERE a.EMP_NIT=? and a.NITCLIE=? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			lista = cur.getString(0);
		}
		cur.close();

		// Precio minimo de la lista del cliente
		if (!lista.equals("")) {
			// A new handle is taken here, while db from the client query has not yet been closed;
			// it is never closed in this method.
			SQLiteDatabase dbLista = conn.getReadableDatabase();
			String sql2 = "";
			sql2 += "SELECT a.MPRECIO ";
			sql2 += "FROM lista_precio a ";
			sql2 += "WHERE a.EMP_NIT = ? AND a.LISTA=? AND a.CODPROD =?";

			Cursor curLista = dbLista.rawQuery(sql2,
					new String[] { String.valueOf(emp_nit), String.valueOf(lista), String.valueOf(codprod) });
			if (curLista.moveToFirst()) {
				precio = curLista.getString(0);
			}
			curLista.close();
			dbLista.close();
		}

		// Sin lista o sin precio en la lista: precio del producto
		if (lista.equals("") || precio.equals("") || precio.equals("0")) {
			SQLiteDatabase dbProducto = conn.getReadableDatabase();
			String sql3 = "";
			sql3 += "SELECT a.PRECIO ";
			sql3 += "FROM productos a ";
			sql3 += "WHERE a.EMP_NIT = ? AND a.CODPROD =?";

			Cursor curProducto = dbProducto.rawQuery(sql3,
					new String[] { String.valueOf(emp_nit), String.valueOf(codprod) });
			if (curProducto.moveToFirst()) {
				precio = curProducto.getString(0);
			}
			curProducto.close();
			dbProducto.close();
		}

		// A product row with an empty PRECIO still yields "0", so callers always get a string that
		// can be parsed.
		if (precio.equals("")) {
			return "0";
		}
		return precio;
	}

	/**
	 * Same lookup as precio_minimo but reads LPRECIO, the normal list price. For example, a client
	 * on list B with LPRECIO "20.00" gets "20.00" without touching productos.
	 */
	public String precio_producto(String emp_nit, String nitclie, String codprod) {
		String sql1 = "";
		String lista = "";
		String precio = "0";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.LISTA ";
		sql1 += "FROM clientes a ";
		sql1 += "WHERE a.EMP_NIT=? and a.NITCLIE=? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			lista = cur.getString(0);
		}
		cur.close();

		// Precio de la lista del cliente
		if (!lista.equals("")) {
			SQLiteDatabase dbLista = conn.getReadableDatabase();
			String sql2 = "";
			sql2 += "SELECT a.LPRECIO ";
			sql2 += "FROM lista_precio a ";
			sql2 += "WHERE a.EMP_NIT = ? AND a.LISTA=? AND a.CODPROD =?";

			Cursor curLista = dbLista.rawQuery(sql2,
					new String[] { String.valueOf(emp_nit), String.valueOf(lista), String.valueOf(codprod) });
			if (curLista.moveToFirst()) {
				precio = curLista.getString(0);
			}
			curLista.close();
			dbLista.close();
		}

		// Sin lista o sin precio en la lista: precio del producto
		if (lista.equals("") || precio.equals("") || precio.equals("0")) {
			SQLiteDatabase dbProducto = conn.getReadableDatabase();
			String sql3 = "";
			sql3 += "SELECT a.PRECIO ";
			sql3 += "FROM productos a ";
			sql3 += "WHERE a.EMP_NIT = ? AND a.CODPROD =?";

			Cursor curProducto = dbProducto.rawQuery(sql3,
					new String[] { String.valueOf(emp_nit), String.valueOf(codprod) });
			if (curProducto.moveToFirst()) {
				precio = curProducto.getString(0);
			}
			curProducto.close();
			dbProducto.close();
		}

		if (precio.equals("")) {
			return "0";
		}
		return precio;
	}

	public ModeloPedidoEncabezadoVista DetallePedidoEncabezado(String id_pedido) {
		String sql1 = "";
		ModeloPedidoEncabezadoVista encabezado = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.ID_PEDIDO,a.EMP_NIT,a.NITCLIE,a.CODVENDEDOR_INICIO,a.PEDIDO_INICIADO,a.FECHA_INICIO,"
				+ "a.LATITUD_INICIO,a.LONGITUD_INICIO,a.CODVENDEDOR_FINAIIZO,a.PEDIDO_FINALIZADO,a.FECHA_FINALIZO,"
				+ "a.LATITUD_FINALIZO,a.LONGITUD_FINALIZO,a.CODVENDEDOR_SINCRONIZO,a.PEDIDO_SINCRONIZADO,a.FECHA_SINCRONIZO,"
				+ "a.LATITUD_SINCRONIZO,a.LONGITUD_SINCRONIZO,a.FIRMA,a.FORMA_PAGO,a.BODEGA,a.CODBODEGA,b.NOMCLIE,b.DIRCLIE ";
		// INNER JOIN: an order whose client is missing from clientes returns null, just like an
		// unknown ID.
		sql1 += "FROM pedido_encabezado a INNER JOIN clientes b ON a.EMP_NIT = b.EMP_NIT  AND a.NITCLIE = b.NITCLIE ";
		sql1 += "WHERE a.ID_PEDIDO=?";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			encabezado = new ModeloPedidoEncabezadoVista();
			encabezado.setID_PEDIDO(cur.getString(0));
			encabezado.setEMP_NIT(cur.getString(1));
			encabezado.setNITCLIE(cur.getString(2));
			encabezado.setCODVENDEDOR_INICIO(cur.getString(3));
			encabezado.setPEDIDO_INICIADO(cur.getString(4));
			encabezado.setFECHA_INICIO(cur.getString(5));
			encabezado.setLATITUD_INICIO(cur.getString(6));
			encabezado.setLONGITUD_INICIO(cur.getString(7));
			encabezado.setCODVENDEDOR_FINAIIZO(cur.getString(8));
			encabezado.setPEDIDO_FINALIZADO(cur.getString(9));
			encabezado.setFECHA_FINALIZO(cur.getString(10));
			encabezado.setLATITUD_FINALIZO(cur.getString(11));
			encabezado.setLONGITUD_FINALIZO(cur.getString(12));
			encabezado.setCODVENDEDOR_SINCRONIZO(cur.getString(13));
			encabezado.setPEDIDO_SINCRONIZADO(cur.getString(14));
			encabezado.setFECHA_SINCRONIZO(cur.getString(15));
			encabezado.setLATITUD_SINCRONIZO(cur.getString(16));
			encabezado.setLONGITUD_SINCRONIZO(cur.getString(17));
			encabezado.setFIRMA(cur.getString(18));
			encabezado.setFORMA_PAGO(cur.getString(19));
			encabezado.setBODEGA(cur.getString(20));
			encabezado.setCODBODEGA(cur.getString(21));
			encabezado.setNOMBRE_CLIENTE(cur.getString(22));
			encabezado.setDIRECCION_CLIENTE(cur.getString(23));
		}

		cur.close();
		db.close();
		return encabezado;
	}

	/**
	 * Adds TOTAL over every line of every order, including synced and unfinished ones. With no
	 * lines the result is 0.0.
	 */
	public Double ResumenVentasValorProductos() {
		String sql1 = "";
		Double valor = 0.0;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.TOTAL ";
		sql1 += "FROM pedido_detalle a ";

		Cursor cur = db.rawQuery(sql1, null);
		if (cur.moveToFirst()) {
			do {
				valor = valor + Double.valueOf(cur.getString(0));
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();
		return valor;
	}

	/**
	 * Adds CANTIDAD over all lines of all orders. Each value must parse as an Integer.
	 */
	public int ResumenVentasCantidadProductos() {
		String sql1 = "";
		int cantidad = 0;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.CANTIDAD ";
		sql1 += "FROM pedido_detalle a ";

		Cursor cur = db.rawQuery(sql1, null);
		if (cur.moveToFirst()) {
			do {
				cantidad += Integer.valueOf(cur.getString(0));
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();
		return cantidad;
	}

	/**
	 * One summary row per order that has a matching client. Each row carries the client name, the
	 * order ID, its synced flag, and the quantity and value summed from its lines; an order
	 * without lines shows 0 and 0.0. Orders come out in the order SQLite returns them, since no
	 * ORDER BY is given.
	 */
	public ArrayList<ModeloResumenVentas> ResumenDeVentas() {
		String sql1 = "";
		ArrayList<ModeloResumenVentas> listaresumen = new ArrayList<ModeloResumenVentas>();
		ModeloResumenVentas resumen = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.ID_PEDIDO, ";
		sql1 += "       a.EMP_NIT, ";
		sql1 += "       a.NITCLIE, ";
		sql1 += "       a.PEDIDO_SINCRONIZADO, ";
		sql1 += "       b.NOMCLIE ";
		sql1 += "FROM pedido_encabezado a INNER JOIN clientes b ON a.EMP_NIT = b.EMP_NIT AND ";
		sql1 += "                                                  a.NITCLIE = b.NITCLIE ";

		Cursor cur = db.rawQuery(sql1, null);
		if (cur.moveToFirst()) {
			do {
				resumen = new ModeloResumenVentas();

				SQLiteDatabase dbLineas = conn.getReadableDatabase();
				String sql2 = "";
				sql2 += "SELECT a.CANTIDAD, ";
				sql2 += "       a.TOTAL ";
				sql2 += "FROM pedido_detalle a ";
				sql2 += "WHERE a.ID_PEDIDO = '" + cur.getString(0) + "'";

				Integer cantidad = 0;
				Double valor = 0.0;
				Cursor curlineas = dbLineas.rawQuery(sql2, null);
				if (curlineas.moveToFirst()) {
					do {
						cantidad = cantidad + Integer.valueOf(curlineas.getString(0));
						valor = valor + Double.valueOf(curlineas.getString(1));
					} while (curlineas.moveToNext());
				}
				curlineas.close();
				dbLineas.close();

				resumen.setCLIENTE(cur.getString(4));
				resumen.setID_PEDIDO(cur.getString(0));
				resumen.setSINCRONIZADO(cur.getString(3));
				resumen.setCANTIDAD_PRODUCTOS(cantidad.toString());
				resumen.setVALOR_PRODUCTOS(valor.toString());

				listaresumen.add(resumen);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaresumen;
	}

	/**
	 * Free-text transport typed when "OTRO TRANSPORTE" was chosen. Unlike TransportePedido there
	 * is no IFNULL, so a NULL column returns null.
	 */
	public String OtroTransportePedido(String id_pedido) {
		String sql1 = "";
		String otro_transporte="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.OTRO_TRANSPORTE ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE a.ID_PEDIDO = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			otro_transporte=cur.getString(0);
		}

		cur.close();
		db.close();
		return otro_transporte;
	}

	/**
	 * Returns "" for an unknown order and null when OBSERVACIONES is NULL, which it is on new
	 * headers until ActualizarPedido sets it.
	 */
	public String ObservacionesPedido(String id_pedido) {
		String sql1 = "";
		String observaciones="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.OBSERVACIONES ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE a.ID_PEDIDO = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			observaciones=cur.getString(0);
		}

		cur.close();
		db.close();
		return observaciones;
	}

	/**
	 * Warehouse name stored on the header. New headers start with '' here, set by
	 * grabar_pedido_encabezado.
	 */
	public String BodegaPedido(String id_pedido) {
		String sql1 = "";
		String bodega="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.BODEGA ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE a.ID_PEDIDO = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			bodega=cur.getString(0);
		}

		cur.close();
		db.close();
		return bodega;
	}

	/**
	 * Payment method stored on the header. It starts as '' and is replaced by ActualizarPedido.
	 */
	public String FormaDePago(String id_pedido) {
		String sql1 = "";
		String forma_pago="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.FORMA_PAGO ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE a.ID_PEDIDO = ? ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			forma_pago=cur.getString(0);
		}

		cur.close();
		db.close();
		return forma_pago;
	}

	/**
	 * Saves the header fields chosen on the order screen. String.valueOf turns a null argument
	 * into the text "null", so callers should pass "" for empty values.
	 */
	public void ActualizarPedido(String id_pedido, String forma_pago, String bodega, String codbodega,
			String observaciones, String transporte, String otro_transporte) {
		String comando = "";
		SQLiteDatabase db = conn.getWritableDatabase();

		comando = "";
		comando += "UPDATE pedido_encabezado ";
		comando += "SET FORMA_PAGO= ?, ";
		// Column names are case-insensitive in SQLite, so observaciones and transporte update
		// OBSERVACIONES and TRANSPORTE.
		comando += "BODEGA=?,CODBODEGA= ?,observaciones=?, transporte= ?,OTRO_TRANSPORTE=? ";
		comando += "WHERE ID_PEDIDO = ?";

		db.execSQL(comando, new Object[] { String.valueOf(forma_pago), String.valueOf(bodega),
				String.valueOf(codbodega), String.valueOf(observaciones), String.valueOf(transporte),
				String.valueOf(otro_transporte), String.valueOf(id_pedido) });
		db.close();
	}

	/**
	 * Total units in an order, returned as text. IFNULL turns a NULL quantity into '0', so such a
	 * line adds nothing; an order without lines gives "0".
	 */
	public String cantidad_productos_pedido(String id_pedido) {
		String comando = "";
		Integer cantidad = 0;
		comando = "";
		comando += "SELECT IFNULL(a.CANTIDAD,'0') cantidad ";
		comando += "FROM pedido_detalle a ";
		comando += "WHERE a.ID_PEDIDO=? ";
		SQLiteDatabase db = conn.getReadableDatabase();
		Cursor cur = db.rawQuery(comando, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			do {
				cantidad = cantidad + Integer.valueOf(cur.getString(0));
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return cantidad.toString();
	}

	/**
	 * Sum of the line totals. A NULL TOTAL counts as 0 through IFNULL, and an order without lines
	 * gives 0.0.
	 */
	public Double total_pedido_ventas(String id_pedido) {
		String comando = "";
		Double total = 0.0;
		comando = "";
		comando += "SELECT IFNULL(a.TOTAL,'0') TOTAL ";
		comando += "FROM pedido_detalle a ";
		comando += "WHERE a.ID_PEDIDO=?";
		SQLiteDatabase db = conn.getReadableDatabase();
		Cursor cur = db.rawQuery(comando, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			do {
				total = total + Double.valueOf(cur.getString(0));
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return total;
	}

	/**
	 * Deletes a single line by its own key; the header is not touched.
	 */
	public void eliminar_producto_pedido(String id_pedido_detalle) {
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM pedido_detalle where ID_PEDIDO_DETALLE =  ?",
				new Object[] { String.valueOf(id_pedido_detalle) });
		db.close();
	}

	/**
	 * The join to productos is on EMP_NIT and CODPROD. A line whose product is missing is left out.
	 */
	public ArrayList<ModeloPedidoDetalle> DetallePedido(String id_pedido) {
		String sql1 = "";
		ArrayList<ModeloPedidoDetalle> listadetalle = new ArrayList<ModeloPedidoDetalle>();
		ModeloPedidoDetalle detalle = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		// PORDESCUENTO is the last selected column, index 9, and b.DESPROD supplies the product
		// description at index 8.
		sql1 += "SELECT a.ID_PEDIDO_DETALLE,a.ID_PEDIDO,a.EMP_NIT,a.CODPROD,a.CANTIDAD,a.UNITARIO,a.TOTAL,a.LISTA,b.DESPROD,a.PORDESCUENTO ";
		sql1 += "FROM pedido_detalle a INNER JOIN productos b ON a.EMP_NIT = b.EMP_NIT AND a.CODPROD = b.CODPROD ";
		sql1 += "WHERE a.ID_PEDIDO=?";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(id_pedido) });
		if (cur.moveToFirst()) {
			do {
				detalle = new ModeloPedidoDetalle();
				detalle.setID_PEDIDO_DETALLE(cur.getString(0));
				detalle.setID_PEDIDO(cur.getString(1));
				detalle.setEMP_NIT(cur.getString(2));
				detalle.setCODPROD(cur.getString(3));
				detalle.setCANTIDAD(cur.getString(4));
				detalle.setUNITARIO(cur.getString(5));
				detalle.setTOTAL(cur.getString(6));
				detalle.setLISTA(cur.getString(7));
				detalle.setPRODUCTO(cur.getString(8));
				detalle.setPORDESCUENTO(cur.getString(9));

				listadetalle.add(detalle);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listadetalle;
	}

	/**
	 * Inserts one line. Unit price and undiscounted price are rounded through Tools.round to 2
	 * decimals before the totals are computed. For example, quantity 4 at 10.5 gives TOTAL 42.0.
	 * LISTA is stored as '' and nitclie is not written.
	 */
	public void agregar_pedido_ventas_detalle(String id_pedido, String emp_nit, String nitclie, String codprod,
			String cantidad, String unitario, String pordescuento, String precio_sin_descuento, String lote) {
		Double precio = Tools.round(Double.valueOf(unitario), 2);
		Double precio_sin_desc = Tools.round(Double.valueOf(precio_sin_descuento), 2);
		// cantidad must be an integer string, because Integer.valueOf parses it; a failure here
		// happens before any row is written.
		Double total = Tools.round(Integer.valueOf(cantidad) * precio, 2);
		Double total_sin_descuento = Tools.round(Integer.valueOf(cantidad) * precio_sin_desc, 2);

		String comando = "";
		SQLiteDatabase db = conn.getWritableDatabase();

		comando = "";
		comando += "INSERT INTO pedido_detalle(ID_PEDIDO,EMP_NIT,CODPROD,CANTIDAD,UNITARIO,TOTAL,LISTA,PORDESCUENTO,PRECIO_SIN_DESCUENTO,TOTAL_SIN_DESCUENTO,LOTE )";
		comando += "VALUES (?,?,?,?,?,?,'',?,?,?,?) ";

		db.execSQL(comando, new Object[] { String.valueOf(id_pedido), String.valueOf(emp_nit),
				String.valueOf(codprod), String.valueOf(cantidad), String.valueOf(precio), String.valueOf(total),
				String.valueOf(pordescuento), String.valueOf(precio_sin_desc), String.valueOf(total_sin_descuento),
				String.valueOf(lote) });
		db.close();
	}

	/**
	 * ID of the client's open order, one started but not finalized. It returns 0 when there is
	 * none; AUTOINCREMENT keys start at 1, so 0 never names a real order.
	 */
	public int id_pedido_actual(String emp_nit, String nitclie) {
		String sql1 = "";
		int id_pedido = 0;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.ID_PEDIDO ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE EMP_NIT = ? AND ";
		sql1 += "      NITCLIE = ? AND ";
		sql1 += "      PEDIDO_INICIADO ='S' AND ";
		sql1 += "      PEDIDO_FINALIZADO='N' ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			id_pedido = cur.getInt(0);
		}
		cur.close();
		db.close();
		return id_pedido;
	}

	/**
	 * Products of one company whose code contains criterio, sorted by code and then description.
	 * For ASCII letters SQLite's LIKE ignores case.
	 */
	public ArrayList<ModeloProducto> ListadoProductosCriterioCodigo(String emp_nit, String criterio) {
		String sql1 = "";
		ArrayList<ModeloProducto> listaproductos = new ArrayList<ModeloProducto>();
		ModeloProducto producto = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.EMP_NIT,a.CODPROD,a.DESPROD,a.CODMEDIDAINV,a.CODMEDIDACOM,a.CODCLAUNO,a.CODCLADOS,a.CODCLATRES,a.CODMARCA,a.CODPRODPROV,a.TIPOPROD,a.PRECIO ";
		sql1 += "FROM productos a  ";
		// Same search as the description variant below, but against CODPROD.
		sql1 += "WHERE a.EMP_NIT=? AND  a.CODPROD LIKE ? ";
		sql1 += "ORDER BY a.CODPROD,a.DESPROD ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), "%" + criterio + "%" });
		if (cur.moveToFirst()) {
			do {
				producto = new ModeloProducto();
				producto.setEMP_NIT(cur.getString(0));
				producto.setCODPROD(cur.getString(1));
				producto.setDESPROD(cur.getString(2));
				producto.setCODMEDIDAINV(cur.getString(3));
				producto.setCODMEDIDACOM(cur.getString(4));
				producto.setCODCLAUNO(cur.getString(5));
				producto.setCODCLADOS(cur.getString(6));
				producto.setCODCLATRES(cur.getString(7));
				producto.setCODMARCA(cur.getString(8));
				producto.setCODPRODPROV(cur.getString(9));
				producto.setTIPOPROD(cur.getString(10));
				producto.setPRECIO(cur.getString(11));

				listaproductos.add(producto);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaproductos;
	}

	/**
	 * Same as ListadoProductosCriterioCodigo, matching criterio inside DESPROD instead of the
	 * code.
	 */
	public ArrayList<ModeloProducto> ListadoProductosCriterioDescripcion(String emp_nit, String criterio) {
		String sql1 = "";
		ArrayList<ModeloProducto> listaproductos = new ArrayList<ModeloProducto>();
		ModeloProducto producto = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.EMP_NIT,a.CODPROD,a.DESPROD,a.CODMEDIDAINV,a.CODMEDIDACOM,a.CODCLAUNO,a.CODCLADOS,a.CODCLATRES,a.CODMARCA,a.CODPRODPROV,a.TIPOPROD,a.PRECIO ";
		sql1 += "FROM productos a  ";
		sql1 += "WHERE a.EMP_NIT=? AND  a.DESPROD LIKE ? ";
		sql1 += "ORDER BY a.CODPROD,a.DESPROD ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), "%" + criterio + "%" });
		if (cur.moveToFirst()) {
			do {
				producto = new ModeloProducto();
				producto.setEMP_NIT(cur.getString(0));
				producto.setCODPROD(cur.getString(1));
				producto.setDESPROD(cur.getString(2));
				producto.setCODMEDIDAINV(cur.getString(3));
				producto.setCODMEDIDACOM(cur.getString(4));
				producto.setCODCLAUNO(cur.getString(5));
				producto.setCODCLADOS(cur.getString(6));
				producto.setCODCLATRES(cur.getString(7));
				producto.setCODMARCA(cur.getString(8));
				producto.setCODPRODPROV(cur.getString(9));
				producto.setTIPOPROD(cur.getString(10));
				producto.setPRECIO(cur.getString(11));

				listaproductos.add(producto);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaproductos;
	}

	/**
	 * All products of one company. The column set and the model mapping are the same as the two
	 * search variants.
	 */
	public ArrayList<ModeloProducto> ListadoProductos(String emp_nit) {
		String sql1 = "";
		ArrayList<ModeloProducto> listaproductos = new ArrayList<ModeloProducto>();
		ModeloProducto producto = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.EMP_NIT,a.CODPROD,a.DESPROD,a.CODMEDIDAINV,a.CODMEDIDACOM,a.CODCLAUNO,a.CODCLADOS,a.CODCLATRES,a.CODMARCA,a.CODPRODPROV,a.TIPOPROD,a.PRECIO ";
		sql1 += "FROM productos a  ";
		sql1 += "WHERE a.EMP_NIT=? ";
		sql1 += "ORDER BY a.CODPROD,a.DESPROD ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit) });
		if (cur.moveToFirst()) {
			do {
				producto = new ModeloProducto();
				producto.setEMP_NIT(cur.getString(0));
				producto.setCODPROD(cur.getString(1));
				producto.setDESPROD(cur.getString(2));
				producto.setCODMEDIDAINV(cur.getString(3));
				producto.setCODMEDIDACOM(cur.getString(4));
				producto.setCODCLAUNO(cur.getString(5));
				producto.setCODCLADOS(cur.getString(6));
				producto.setCODCLATRES(cur.getString(7));
				producto.setCODMARCA(cur.getString(8));
				producto.setCODPRODPROV(cur.getString(9));
				producto.setTIPOPROD(cur.getString(10));
				producto.setPRECIO(cur.getString(11));

				listaproductos.add(producto);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaproductos;
	}

	/**
	 * Warehouses of one company, in ORDENBODEGA order.
	 */
	public ArrayList<ModeloBodega> ListadoBodegas(String emp_nit) {
		String sql1 = "";
		ArrayList<ModeloBodega> listabodegas = new ArrayList<ModeloBodega>();
		ModeloBodega bodega = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.EMP_NIT,a.CODBODEGA,a.DESBODEGA,a.DIRBODEGA,a.TELBODEGA,a.RESPONSABLE,a.ORDENBODEGA,a.DICODDOC,a.COD_CENTROBOD,a.LISTA_PRECIOMAYOR,a.NOHABILITADOBOD ";
		sql1 += "FROM bodegas a ";
		sql1 += "WHERE a.EMP_NIT=? ";
		// ORDENBODEGA is TEXT, so the sort compares strings; "10" comes before "2".
		sql1 += "ORDER BY a.ORDENBODEGA ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit) });
		if (cur.moveToFirst()) {
			do {
				bodega = new ModeloBodega();
				bodega.setEMP_NIT(cur.getString(0));
				bodega.setCODBODEGA(cur.getString(1));
				bodega.setDESBODEGA(cur.getString(2));
				bodega.setDIRBODEGA(cur.getString(3));
				bodega.setTELBODEGA(cur.getString(4));
				bodega.setRESPONSABLE(cur.getString(5));
				bodega.setORDENBODEGA(cur.getString(6));
				bodega.setDICODDOC(cur.getString(7));
				bodega.setCOD_CENTROBOD(cur.getString(8));
				bodega.setLISTA_PRECIOMAYOR(cur.getString(9));
				bodega.setNOHABILITADOBOD(cur.getString(10));

				listabodegas.add(bodega);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listabodegas;
	}

	/**
	 * Marks the client's open order as finalized with time, position and seller, which makes it
	 * eligible for enviar_pedidos. When the client has no open order nothing changes.
	 */
	public void grabar_finalizar_pedido_encabezado(String emp_nit, String nitclie, String codvendedor,
			String latitud, String longitud) {
		String sql1 = "";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.ID_PEDIDO ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE EMP_NIT = ? AND ";
		sql1 += "      NITCLIE = ? AND ";
		sql1 += "      PEDIDO_INICIADO ='S' AND ";
		sql1 += "      PEDIDO_FINALIZADO='N' ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			int id_pedido = cur.getInt(0);
			// Same dd/MM/yyyy HH:mm:ss pattern used for FECHA_INICIO and for the sync date.
			String fechaSistema = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());

			SQLiteDatabase dbpower = conn.getWritableDatabase();
			String comando = "";
			comando += "UPDATE pedido_encabezado   ";
			comando += "SET PEDIDO_FINALIZADO= 'S' ,";
			comando += "    FECHA_FINALIZO=?,";
			comando += "    LATITUD_FINALIZO=?,";
			comando += "    LONGITUD_FINALIZO=?,";
			comando += "    CODVENDEDOR_FINAIIZO=? ";
			comando += "WHERE ID_PEDIDO= " + String.valueOf(id_pedido);

			dbpower.execSQL(comando, new Object[] { fechaSistema, String.valueOf(latitud),
					String.valueOf(longitud), String.valueOf(codvendedor) });
			dbpower.close();
		}
		cur.close();
		db.close();
	}

	/**
	 * Stores the signature file name on the client's open order. The name is later turned into
	 * Pictures/firmas/<firma>.jpg when the order is sent and purged. Without an open order nothing
	 * is written.
	 */
	public void grabar_firma_pedido(String emp_nit, String nitclie, String firma) {
		String sql1 = "";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.ID_PEDIDO ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE EMP_NIT = ? AND ";
		sql1 += "      NITCLIE = ? AND ";
		sql1 += "      PEDIDO_INICIADO ='S' AND ";
		sql1 += "      PEDIDO_FINALIZADO='N' ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			int id_pedido = cur.getInt(0);

			SQLiteDatabase dbpower = conn.getWritableDatabase();
			String comando = "";
			comando += "UPDATE pedido_encabezado   ";
			comando += "SET FIRMA= ? ";
			comando += "WHERE ID_PEDIDO= " + String.valueOf(id_pedido);

			dbpower.execSQL(comando, new Object[] { String.valueOf(firma) });
			dbpower.close();
		}
		cur.close();
		db.close();
	}

	/**
	 * Opens a new order for a client unless one is already open, so each client has at most one
	 * open order through this path. It returns true when a header was inserted and false when an
	 * open order was found.
	 */
	public boolean grabar_pedido_encabezado(String emp_nit, String nitclie, String codvendedor,
			String latitud, String longitud) {
		String sql1 = "";
		boolean grabado;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM pedido_encabezado a ";
		sql1 += "WHERE EMP_NIT = ? AND ";
		sql1 += "      NITCLIE = ? AND ";
		sql1 += "      PEDIDO_INICIADO ='S' AND ";
		sql1 += "      PEDIDO_FINALIZADO='N' ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		// Ya existe un pedido abierto para el cliente
		if (cur.moveToFirst()) {
			grabado = false;
		} else {
			String fechaSistema = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());

			SQLiteDatabase dbpower = conn.getWritableDatabase();
			String sqlInsert = "";
			sqlInsert += "INSERT INTO pedido_encabezado(EMP_NIT,NITCLIE,CODVENDEDOR_INICIO,PEDIDO_INICIADO,FECHA_INICIO,"
					+ "LATITUD_INICIO,LONGITUD_INICIO,CODVENDEDOR_FINAIIZO,PEDIDO_FINALIZADO,FECHA_FINALIZO,LATITUD_FINALIZO,"
					+ "LONGITUD_FINALIZO,CODVENDEDOR_SINCRONIZO,PEDIDO_SINCRONIZADO,FECHA_SINCRONIZO,LATITUD_SINCRONIZO,"
					+ "LONGITUD_SINCRONIZO,FIRMA,FORMA_PAGO,BODEGA) ";
			// Initial state is started 'S', finalized 'N', synced 'N', with the finalize and sync
			// fields ''. OBSERVACIONES, TRANSPORTE, OTRO_TRANSPORTE and CODBODEGA are left out of
			// the insert and stay NULL.
			sqlInsert += "VALUES(?,?,?,'S',?,?,?,'','N','','','','','N','','','','','','')";

			dbpower.execSQL(sqlInsert, new Object[] { String.valueOf(emp_nit), String.valueOf(nitclie),
					String.valueOf(codvendedor), fechaSistema, String.valueOf(latitud), String.valueOf(longitud) });
			dbpower.close();
			grabado = true;
		}
		cur.close();
		db.close();
		return grabado;
	}

	/**
	 * Checks seller code and password against the local vendedores table, with no network call. On
	 * a match it sets Tools.usuario to CODVEN (column 1) and Tools.empresa to EMP_NIT (column 0).
	 * On a miss it returns false and leaves both fields unchanged.
	 */
	public boolean validar_usuario(String usuario, String clave) {
		String sql1 = "";
		boolean valido = true;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM vendedores a ";
		sql1 += "WHERE a.CODVEN = ? ";
		sql1 += " AND        a.CLAVE = ?  ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(usuario), String.valueOf(clave) });
		if (cur.moveToFirst()) {
			Tools.usuario = cur.getString(1);
			Tools.empresa = cur.getString(0);
		} else {
			valido = false;
		}

		cur.close();
		db.close();
		return valido;
	}

	/**
	 * Total open balance of a client, summed from DOC_SALDO and formatted with the pattern below.
	 * Each DOC_SALDO must parse as a Double.
	 */
	public String facturas_saldo_pendiente(String emp_nit, String nitclie) {
		String sql1 = "";
		Double saldo = 0.0;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.DOC_SALDO ";
		sql1 += "FROM facturas_pendientes a ";
		sql1 += "WHERE a.EMP_NIT = ? ";
		sql1 += " AND        a.NITCLIE = ?  ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			do {
				saldo = saldo + Double.valueOf(cur.getString(0));
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();
		// The pattern groups thousands and keeps two decimals: 1234567.5 becomes "1,234,567.50"
		// and 0 becomes "0.00". The separator characters follow the default locale.
		return String.valueOf(new DecimalFormat("#,###,###,##0.00").format(saldo));
	}

	/**
	 * Balance of the client's invoices whose age in days lies between dias_inicio and dias_fin,
	 * both ends included. For example, with the range 31 to 60, an invoice 45 days old counts and
	 * one 61 days old does not.
	 */
	public String facturas_saldo_pendiente_rango(String emp_nit, String nitclie, Long dias_inicio, Long dias_fin) {
		String sql1 = "";
		Double saldo = 0.0;
		SQLiteDatabase db = conn.getReadableDatabase();
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		String fechaHoy = formato.format(new Date());

		sql1 = "";
		sql1 += "SELECT a.DOC_FECHA,a.DOC_SALDO ";
		sql1 += "FROM facturas_pendientes a ";
		sql1 += "WHERE a.EMP_NIT = ? ";
		sql1 += " AND        a.NITCLIE = ?  ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			do {
				try {
					// Formatting today as dd/MM/yyyy and parsing it back gives today at midnight,
					// so an invoice dated ten days earlier differs by exactly 864,000,000 ms,
					// which is 10 days.
					Date hoy = formato.parse(fechaHoy);
					Date fechaDocumento = formato.parse(cur.getString(0));
					// Dias transcurridos desde la fecha del documento
					long dias = Math.round(Math.abs(hoy.getTime() - fechaDocumento.getTime()) / 86400000.0);
					// 86400000 ms is one day; rounding keeps a 23 or 25 hour day across a daylight
					// saving change whole. Math.abs makes a document dated after today count by
					// the same number of days as one that old.
					if (dias >= dias_inicio.longValue() && dias <= dias_fin.longValue()) {
						saldo = saldo + Double.valueOf(cur.getString(1));
					}
				} catch (Exception e) {
					// A DOC_FECHA that is not dd/MM/yyyy, or a DOC_SALDO that is not numeric, only
					// drops that invoice from the sum; the loop continues.
					Log.e("DIDN'T WORK", "exception " + e);
				}
			} while (cur.moveToNext());
		}

		cur.close();
		db.close();
		return String.valueOf(new DecimalFormat("#,###,###,##0.00").format(saldo));
	}

	/**
	 * All open invoices of a client. a.* is read by position in the facturas_pendientes column
	 * order, from 0 EMP_NIT to 7 DOC_SALDO.
	 */
	public ArrayList<ModeloHistorialFacturas> ListadoFacturasPendientes(String emp_nit, String nitclie) {
		String sql1 = "";
		ArrayList<ModeloHistorialFacturas> listafacturas = new ArrayList<ModeloHistorialFacturas>();
		ModeloHistorialFacturas facturas = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM facturas_pendientes a ";
		sql1 += "WHERE a.EMP_NIT = ? ";
		sql1 += " AND        a.NITCLIE = ?  ";

		Cursor cur = db.rawQuery(sql1, new String[] { String.valueOf(emp_nit), String.valueOf(nitclie) });
		if (cur.moveToFirst()) {
			do {
				facturas = new ModeloHistorialFacturas();
				facturas.setEMP_NIT(cur.getString(0));
				facturas.setNITCLIE(cur.getString(1));
				facturas.setCODDOC(cur.getString(2));
				facturas.setDOC_NUMERO(cur.getString(3));
				facturas.setDOC_FECHA(cur.getString(4));
				facturas.setDOC_NOMREF(cur.getString(5));
				facturas.setDOC_TOTALVENTA(cur.getString(6));
				facturas.setDOC_SALDO(cur.getString(7));

				listafacturas.add(facturas);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listafacturas;
	}

	/**
	 * Client list for display, with the department, municipality and client-type descriptions
	 * looked up by code.
	 */
	public ArrayList<ModeloVistaCliente> ListadoDeClientes(String filtro) {
		String sql1 = "";
		String[] argumentos = null;
		ArrayList<ModeloVistaCliente> listaclientes = new ArrayList<ModeloVistaCliente>();
		ModeloVistaCliente cliente = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.NITCLIE, ";
		sql1 += "       a.NOMCLIE, ";
		sql1 += "       a.DIRCLIE, ";
		sql1 += "       a.ZONACLIE, ";
		sql1 += "       a.TELCLIE, ";
		sql1 += "       a.FAXCLIE, ";
		sql1 += "       IFNULL(a.NITFACTURA,'') NITFACTURA, ";
		sql1 += "       IFNULL(a.NOMFAC,'') NOMFAC, ";
		sql1 += "       IFNULL(a.LIMITECREDITO,'') LIMITECREDITO, ";
		sql1 += "       IFNULL(a.DIASCREDITO,'') DIASCREDITO, ";
		sql1 += "       b.DESDEPTO DEPARTAMENTO, ";
		sql1 += "       c.desmuni MUNICIPIO, ";
		sql1 += "       IFNULL(d.destipoclie,'') TIPOCLIENTE ";
		// LEFT JOINs keep clients whose codes have no match; DEPARTAMENTO and MUNICIPIO are then
		// null, while TIPOCLIENTE falls back to '' through IFNULL.
		sql1 += " FROM clientes a LEFT JOIN departamentos b ON a.EMP_NIT = b.EMP_NIT AND ";
		sql1 += "                                              a.coddepto = b.coddepto ";
		sql1 += "                 LEFT JOIN municipios c ON a.EMP_NIT = c.EMP_NIT AND ";
		sql1 += "                                           a.codmuni = c.CODMUNI ";
		sql1 += "                 LEFT JOIN tipo_cliente d ON a.EMP_NIT = d.emp_nit AND ";
		sql1 += "                                             a.codtipoclie = d.codtipoclie ";

		// An empty filtro adds no WHERE clause and leaves argumentos null, which rawQuery accepts
		// when the SQL has no placeholders. Otherwise the same pattern is bound three times, once
		// per searched column.
		if (!filtro.equals("")) {
			sql1 += "WHERE a.NOMCLIE LIKE ? OR a.NITCLIE LIKE ? OR a.NITFACTURA LIKE ?";
			String patron = "%" + filtro + "%";
			argumentos = new String[] { patron, patron, patron };
		}

		Cursor cur = db.rawQuery(sql1, argumentos);
		if (cur.moveToFirst()) {
			do {
				cliente = new ModeloVistaCliente();
				cliente.setNITCLIE(cur.getString(0));
				cliente.setNOMCLIE(cur.getString(1));
				cliente.setDIRCLIE(cur.getString(2));
				cliente.setZONACLIE(cur.getString(3));
				cliente.setTELCLIE(cur.getString(4));
				cliente.setFAXCLIE(cur.getString(5));
				cliente.setNITFACTURA(cur.getString(6));
				cliente.setNOMFAC(cur.getString(7));
				cliente.setLIMITECREDITO(cur.getString(8));
				cliente.setDIASCREDITO(cur.getString(9));
				cliente.setDEPARTAMENTO(cur.getString(10));
				cliente.setMUNICIPIO(cur.getString(11));
				cliente.setTIPOCLIENTE(cur.getString(12));

				listaclientes.add(cliente);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaclientes;
	}

	/**
	 * Product list for display, with units, the three classes, brand and provider name resolved
	 * through LEFT JOINs. Missing matches give null, except nomprov, which falls back to ''.
	 */
	public ArrayList<ModeloVistaProductos> ListadoDeProductos(String filtro) {
		String sql1 = "";
		String[] argumentos = null;
		ArrayList<ModeloVistaProductos> listaproductos = new ArrayList<ModeloVistaProductos>();
		ModeloVistaProductos productos = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "select a.CODPROD, ";
		sql1 += "       a.DESPROD, ";
		sql1 += "       a.CODMEDIDAINV, ";
		sql1 += "       b.DESMEDIDA MEDIDAINV, ";
		sql1 += "       a.CODMEDIDACOM, ";
		sql1 += "       c.DESMEDIDA MEDIDACOM, ";
		sql1 += "       a.CODCLAUNO, ";
		sql1 += "       d.DESCLAUNO, ";
		sql1 += "       a.CODCLADOS, ";
		sql1 += "       e.DESCLADOS, ";
		sql1 += "       a.CODCLATRES, ";
		sql1 += "       f.DESCLATRES, ";
		sql1 += "       a.CODMARCA, ";
		sql1 += "       g.DESMARCA, ";
		sql1 += "       a.CODPRODPROV, ";
		sql1 += "       IFNULL(h.nomprov,'') nomprov, ";
		sql1 += "       a.TIPOPROD ";
		sql1 += "FROM productos a  LEFT JOIN medidas b ON a.emp_nit = b.emp_nit AND ";
		sql1 += "                                         a.codmedidainv = b.CODMEDIDA ";
		sql1 += "                  LEFT JOIN medidas c ON a.emp_nit = c.emp_nit AND ";
		sql1 += "                                         a.codmedidacom = c.CODMEDIDA ";
		sql1 += "                  LEFT JOIN claseuno d ON a.emp_nit = d.emp_nit AND ";
		sql1 += "                                          a.codclauno = d.codclauno ";
		sql1 += "                  LEFT JOIN clasedos e ON a.emp_nit = e.emp_nit AND ";
		sql1 += "                                          a.codclados = e.codclados ";
		sql1 += "                  LEFT JOIN clasetres f ON a.emp_nit = f.emp_nit AND ";
		sql1 += "                                           a.codclatres = f.codclatres ";
		sql1 += "                  LEFT JOIN  marcas g ON a.emp_nit = g.emp_nit AND ";
		sql1 += "                                         a.codmarca = g.codmarca ";
		sql1 += "                  LEFT JOIN proveedores h ON a.emp_nit = h.emp_nit AND ";
		sql1 += "                                             a.codprodprov = h.codprov  ";

		// With a filter, a product matches when the text appears in its description or its code.
		// No EMP_NIT condition is applied, so products of all companies are listed.
		if (!filtro.equals("")) {
			sql1 += "WHERE a.DESPROD LIKE ? OR  ";
			sql1 += "      a.CODPROD LIKE ?  ";
			String patron = "%" + filtro + "%";
			argumentos = new String[] { patron, patron };
		}

		Cursor cur = db.rawQuery(sql1, argumentos);
		if (cur.moveToFirst()) {
			do {
				productos = new ModeloVistaProductos();
				productos.setCODPROD(cur.getString(0));
				productos.setDESPROD(cur.getString(1));
				productos.setCODMEDIDAINV(cur.getString(2));
				productos.setMEDIDAINV(cur.getString(3));
				productos.setCODMEDIDACOM(cur.getString(4));
				productos.setMEDIDACOM(cur.getString(5));
				productos.setCODCLAUNO(cur.getString(6));
				productos.setDESCLAUNO(cur.getString(7));
				productos.setCODCLADOS(cur.getString(8));
				productos.setDESCLADOS(cur.getString(9));
				productos.setCODCLATRES(cur.getString(10));
				productos.setDESCLATRES(cur.getString(11));
				productos.setCODMARCA(cur.getString(12));
				productos.setDESMARCA(cur.getString(13));
				productos.setCODPRODPROV(cur.getString(14));
				productos.setNomprov(cur.getString(15));
				productos.setTIPOPROD(cur.getString(16));
				// Stock is set to "0" here rather than read from EXISTENCIA.
				productos.setEXISTENCIA("0");

				listaproductos.add(productos);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listaproductos;
	}

	/**
	 * Service address from parameter row '1'. It joins urlWS and nombreWS directly, so a base "A/"
	 * and a name "B" give "A/B". It returns "" when the row is missing.
	 */
	public String obtenerWS() {
		String sql1 = "";
		String url="";
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM parametros a ";
		sql1 += "WHERE a.id_parametro = '1' ";

		Cursor cur = db.rawQuery(sql1, null);
		if (cur.moveToFirst()) {
			// Columns 1 and 2 are urlWS and nombreWS in the parametros column order.
			url=(cur.getString(1)+cur.getString(2));
		}

		cur.close();
		db.close();
		return url;
	}

	/**
	 * Replaces all stock lots with the given list. The delete runs before the try and no
	 * transaction wraps the inserts, so if one insert throws, the rows before it stay and the rest
	 * are skipped. The handle is closed only when every insert succeeds.
	 */
	public void addExistencias(List<ModeloExistencias> inventariol) {
		int registros = inventariol.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  existencias");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", inventariol.get(i).getEMP_NIT());
				cv.put("INV_ANO", inventariol.get(i).getINV_ANO());
				cv.put("INV_MES", inventariol.get(i).getINV_MES());
				cv.put("CODBODEGA", inventariol.get(i).getCODBODEGA());
				cv.put("CODPROD", inventariol.get(i).getCODPROD());
				cv.put("NOLOTE", inventariol.get(i).getNOLOTE());
				cv.put("SALDOFINAL", inventariol.get(i).getSALDOFINAL());

				// insertOrThrow raises on failure, unlike insert, which returns -1; the exception
				// ends the loop.
				db.insertOrThrow("existencias", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		}
	}

	/**
	 * Replaces the list-name table. It uses the same delete-then-insert scheme and failure
	 * handling as addExistencias.
	 */
	public void addListas(List<ModeloListas> listasl) {
		int registros = listasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  listas");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", listasl.get(i).getEMP_NIT());
				cv.put("LISTA", listasl.get(i).getLISTA());
				cv.put("DESLISTA", listasl.get(i).getDESLISTA());

				db.insertOrThrow("listas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		}
	}

	/**
	 * Sales history for one client and product. Note the parameter order (emp_nit, codprod,
	 * nitclie) differs from the bind order below, which follows the SQL.
	 */
	public ArrayList<ModeloHistorialVentas> ListadoHistorialVentas(String emp_nit,String codprod,String nitclie) {
		String sql1 = "";
		ArrayList<ModeloHistorialVentas> listahistorialvendor = new ArrayList<ModeloHistorialVentas>();
		ModeloHistorialVentas venhistorial = null;
		SQLiteDatabase db = conn.getReadableDatabase();

		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM historial_ventas a ";
		sql1 += "WHERE a.EMP_NIT = ? ";
		sql1 += " AND        a.NITCLIE = ? AND ";
		sql1 += "        a.CODPROD = ? ";
		// a.* is read by position in the historial_ventas column order, from 0 EMP_NIT to 10
		// LISTA.
		Cursor cur = db.rawQuery(sql1,
				new String[] { String.valueOf(emp_nit), String.valueOf(nitclie), String.valueOf(codprod) });
		if (cur.moveToFirst()) {
			do {
				venhistorial = new ModeloHistorialVentas();
				venhistorial.setEMP_NIT(cur.getString(0));
				venhistorial.setCODDOC(cur.getString(1));
				venhistorial.setDOC_NUMERO(cur.getString(2));
				venhistorial.setNITCLIE(cur.getString(3));
				venhistorial.setDOC_FECHA(cur.getString(4));
				venhistorial.setCODPROD(cur.getString(5));
				venhistorial.setCODMEDIDA(cur.getString(6));
				venhistorial.setCANTIDAD(cur.getString(7));
				venhistorial.setPRECIO(cur.getString(8));
				venhistorial.setTOTALPRECIO(cur.getString(9));
				venhistorial.setLISTA(cur.getString(10));

				listahistorialvendor.add(venhistorial);
			} while (cur.moveToNext());
		}
		cur.close();
		db.close();
		return listahistorialvendor;
	}

	/**
	 * Replaces all list prices, which drive precio_producto and precio_minimo. Same
	 * delete-then-insert scheme as addExistencias.
	 */
	public void addListasPrecios(List<ModeloListaPrecios> listaspreciosl) {
		int registros = listaspreciosl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  lista_precio");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", listaspreciosl.get(i).getEMP_NIT());
				cv.put("LISTA", listaspreciosl.get(i).getLISTA());
				cv.put("CODPROD", listaspreciosl.get(i).getCODPROD());
				cv.put("LPRECIO", listaspreciosl.get(i).getLPRECIO());
				cv.put("MPRECIO", listaspreciosl.get(i).getMPRECIO());
				cv.put("OFEPRECIO", listaspreciosl.get(i).getOFEPRECIO());

				db.insertOrThrow("lista_precio", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

		
	}

	/**
	 * Replaces the first product class table used by ListadoDeProductos. Same delete-then-insert
	 * scheme.
	 */
	public void addClaseUno(List<ModeloClaseUno> claseunol) {
		int registros = claseunol.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  claseuno");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", claseunol.get(i).getEMP_NIT());
				cv.put("CODCLAUNO", claseunol.get(i).getCODCLAUNO());
				cv.put("DESCLAUNO", claseunol.get(i).getDESCLAUNO());

				db.insertOrThrow("claseuno", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces the second product class table. Same delete-then-insert scheme.
	 */
	public void addClaseDos(List<ModeloClaseDos> clasedosl) {
		int registros = clasedosl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  clasedos");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", clasedosl.get(i).getEMP_NIT());
				cv.put("CODCLADOS", clasedosl.get(i).getCODCLADOS());
				cv.put("DESCLADOS", clasedosl.get(i).getDESCLADOS());

				db.insertOrThrow("clasedos", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces the third product class table. Same delete-then-insert scheme.
	 */
	public void addClaseTres(List<ModeloClaseTres> clasetresl) {
		int registros = clasetresl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  clasetres");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", clasetresl.get(i).getEMP_NIT());
				cv.put("CODCLATRES", clasetresl.get(i).getCODCLATRES());
				cv.put("DESCLATRES", clasetresl.get(i).getDESCLATRES());

				db.insertOrThrow("clasetres", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Loads the sales history from scratch, deleting every existing row first. addHistorialVentas
	 * is the variant that appends.
	 */
	public void addHistorialVentasInicio(List<ModeloHistorialVentas> historialventasiniciol) {
		int registros = historialventasiniciol.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM historial_ventas");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", historialventasiniciol.get(i).getEMP_NIT());
				cv.put("CODDOC", historialventasiniciol.get(i).getCODDOC());
				cv.put("DOC_NUMERO", historialventasiniciol.get(i).getDOC_NUMERO());
				cv.put("NITCLIE", historialventasiniciol.get(i).getNITCLIE());
				cv.put("DOC_FECHA", historialventasiniciol.get(i).getDOC_FECHA());
				cv.put("CODPROD", historialventasiniciol.get(i).getCODPROD());
				cv.put("CODMEDIDA", historialventasiniciol.get(i).getCODMEDIDA());
				cv.put("CANTIDAD", historialventasiniciol.get(i).getCANTIDAD());
				cv.put("PRECIO", historialventasiniciol.get(i).getPRECIO());
				cv.put("TOTALPRECIO", historialventasiniciol.get(i).getTOTALPRECIO());
				cv.put("LISTA", historialventasiniciol.get(i).getLISTA());

				db.insertOrThrow("historial_ventas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

		
	}

	/**
	 * Appends history rows without deleting, so calling it twice with the same list stores each
	 * row twice.
	 */
	public void addHistorialVentas(List<ModeloHistorialVentas> historialventasl) {
		int registros = historialventasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", historialventasl.get(i).getEMP_NIT());
				cv.put("CODDOC", historialventasl.get(i).getCODDOC());
				cv.put("DOC_NUMERO", historialventasl.get(i).getDOC_NUMERO());
				cv.put("NITCLIE", historialventasl.get(i).getNITCLIE());
				cv.put("DOC_FECHA", historialventasl.get(i).getDOC_FECHA());
				cv.put("CODPROD", historialventasl.get(i).getCODPROD());
				cv.put("CODMEDIDA", historialventasl.get(i).getCODMEDIDA());
				cv.put("CANTIDAD", historialventasl.get(i).getCANTIDAD());
				cv.put("PRECIO", historialventasl.get(i).getPRECIO());
				cv.put("TOTALPRECIO", historialventasl.get(i).getTOTALPRECIO());
				cv.put("LISTA", historialventasl.get(i).getLISTA());

				db.insertOrThrow("historial_ventas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces company data read by DatosDeLaEmpresa. Same delete-then-insert scheme.
	 */
	public void addEmpresa(List<ModeloEmpresa> empresal) {
		int registros = empresal.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  empresas");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", empresal.get(i).getEMP_NIT());
				cv.put("EMP_NOMCOM", empresal.get(i).getEMP_NOMCOM());
				cv.put("EMP_RAZOC", empresal.get(i).getEMP_RAZOC());
				cv.put("EMP_CALLE", empresal.get(i).getEMP_CALLE());
				cv.put("EMP_NUMERO", empresal.get(i).getEMP_NUMERO());
				cv.put("EMP_APTO", empresal.get(i).getEMP_APTO());
				cv.put("EMP_ZONA", empresal.get(i).getEMP_ZONA());
				cv.put("EMP_COLONIA", empresal.get(i).getEMP_COLONIA());
				cv.put("EMP_DEPTO", empresal.get(i).getEMP_DEPTO());
				cv.put("EMP_MUNICIPIO", empresal.get(i).getEMP_MUNICIPIO());
				cv.put("EMP_TELEMP", empresal.get(i).getEMP_TELEMP());
				cv.put("EMP_FAXEMP", empresal.get(i).getEMP_FAXEMP());

				db.insertOrThrow("empresas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }		
	}

	/**
	 * Replaces the sellers used for offline login by validar_usuario. If an insert fails after the
	 * delete, the sellers not yet inserted cannot log in until the next successful load.
	 */
	public void addUsuarios(List<ModeloVendedor> vendedoresl) {
		int registros = vendedoresl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  vendedores");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", vendedoresl.get(i).getEMP_NIT());
				cv.put("CODVEN", vendedoresl.get(i).getCODVEN());
				cv.put("NOMVEN", vendedoresl.get(i).getNOMVEN());
				cv.put("VALOR", vendedoresl.get(i).getVALOR());
				cv.put("VALOR1", vendedoresl.get(i).getVALOR1());
				cv.put("VALOR2", vendedoresl.get(i).getVALOR2());
				cv.put("TIPOVEN", vendedoresl.get(i).getTIPOVEN());
				cv.put("FILEICONO", vendedoresl.get(i).getFILEICONO());
				cv.put("DESICONO", vendedoresl.get(i).getDESICONO());
				// CLAVE is copied exactly as received; validar_usuario compares it with the typed
				// password by equality.
				cv.put("CLAVE", vendedoresl.get(i).getCLAVE());
				cv.put("NOHABILITADOVEN", vendedoresl.get(i).getNOHABILITADOVEN());
				db.insertOrThrow("vendedores", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }		

	}

	/**
	 * Replaces the warehouses listed by ListadoBodegas. Same delete-then-insert scheme.
	 */
	public void addBodegas(List<ModeloBodega> bodegasl) {
		int registros = bodegasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM bodegas");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", bodegasl.get(i).getEMP_NIT());
				cv.put("CODBODEGA", bodegasl.get(i).getCODBODEGA());
				cv.put("DESBODEGA", bodegasl.get(i).getDESBODEGA());
				cv.put("DIRBODEGA", bodegasl.get(i).getDIRBODEGA());
				cv.put("TELBODEGA", bodegasl.get(i).getTELBODEGA());
				cv.put("RESPONSABLE", bodegasl.get(i).getRESPONSABLE());
				cv.put("ORDENBODEGA", bodegasl.get(i).getORDENBODEGA());
				cv.put("DICODDOC", bodegasl.get(i).getDICODDOC());
				cv.put("COD_CENTROBOD", bodegasl.get(i).getCOD_CENTROBOD());
				cv.put("LISTA_PRECIOMAYOR", bodegasl.get(i).getLISTA_PRECIOMAYOR());
				cv.put("NOHABILITADOBOD", bodegasl.get(i).getNOHABILITADOBOD());

				db.insertOrThrow("bodegas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }		

	}

	/**
	 * Refreshes the open invoices of one client only, leaving other clients' rows alone. The
	 * inserted rows keep the EMP_NIT and NITCLIE of each list item, which should match the deleted
	 * pair.
	 */
	public void addHistorialFacturasCliente(List<ModeloHistorialFacturas> facturasl,String emp_nit,String nitclie) {
		int registros = facturasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		// The delete is scoped by company and client, unlike addHistorialFacturas, which clears
		// the whole table.
		db.execSQL("DELETE FROM facturas_pendientes WHERE EMP_NIT=? AND  NITCLIE=? ",
				new Object[] { String.valueOf(emp_nit), String.valueOf(nitclie) });

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", facturasl.get(i).getEMP_NIT());
				cv.put("NITCLIE", facturasl.get(i).getNITCLIE());
				cv.put("CODDOC", facturasl.get(i).getCODDOC());
				cv.put("DOC_NUMERO", facturasl.get(i).getDOC_NUMERO());
				cv.put("DOC_FECHA", facturasl.get(i).getDOC_FECHA());
				cv.put("DOC_NOMREF", facturasl.get(i).getDOC_NOMREF());
				cv.put("DOC_TOTALVENTA", facturasl.get(i).getDOC_TOTALVENTA());
				cv.put("DOC_SALDO", facturasl.get(i).getDOC_SALDO());

				db.insertOrThrow("facturas_pendientes", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }		

	}

	/**
	 * Replaces the open invoices of every client at once. Same delete-then-insert scheme.
	 */
	public void addHistorialFacturas(List<ModeloHistorialFacturas> facturasl) {
		int registros = facturasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM facturas_pendientes");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", facturasl.get(i).getEMP_NIT());
				cv.put("NITCLIE", facturasl.get(i).getNITCLIE());
				cv.put("CODDOC", facturasl.get(i).getCODDOC());
				cv.put("DOC_NUMERO", facturasl.get(i).getDOC_NUMERO());
				cv.put("DOC_FECHA", facturasl.get(i).getDOC_FECHA());
				cv.put("DOC_NOMREF", facturasl.get(i).getDOC_NOMREF());
				cv.put("DOC_TOTALVENTA", facturasl.get(i).getDOC_TOTALVENTA());
				cv.put("DOC_SALDO", facturasl.get(i).getDOC_SALDO());

				db.insertOrThrow("facturas_pendientes", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }		

	}

	/**
	 * Replaces the product catalog, including price, stock and maximum discount. Orders already
	 * stored are not touched, so their lines may refer to codes that DetallePedido can no longer
	 * join.
	 */
	public void addProductos(List<ModeloProducto> productosl) {
		int registros = productosl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM productos");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", productosl.get(i).getEMP_NIT());
				cv.put("CODPROD", productosl.get(i).getCODPROD());
				cv.put("DESPROD", productosl.get(i).getDESPROD());
				cv.put("CODMEDIDAINV", productosl.get(i).getCODMEDIDAINV());
				cv.put("CODMEDIDACOM", productosl.get(i).getCODMEDIDACOM());
				cv.put("CODCLAUNO", productosl.get(i).getCODCLAUNO());
				cv.put("CODCLADOS", productosl.get(i).getCODCLADOS());
				cv.put("CODCLATRES", productosl.get(i).getCODCLATRES());
				cv.put("CODMARCA", productosl.get(i).getCODMARCA());
				cv.put("CODPRODPROV", productosl.get(i).getCODPRODPROV());
				cv.put("TIPOPROD", productosl.get(i).getTIPOPROD());
				cv.put("TIPOPROD", productosl.get(i).getTIPOPROD());
				cv.put("PRECIO", productosl.get(i).getPRECIO());
				// EXISTENCIA and PORDESCUMAXIMO, added by onUpgrade on older databases, are filled
				// here so that obtener_existencia and ObtenerDescuentoProducto have values.
				cv.put("EXISTENCIA", productosl.get(i).getEXISTENCIA());
				cv.put("PORDESCUMAXIMO", productosl.get(i).getPORDESCUMAXIMO());

				db.insertOrThrow("productos", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces all clients. An order whose client is absent after a reload drops out of the
	 * summaries and of DetallePedidoEncabezado, because those use INNER JOIN.
	 */
	public void addClientes(List<ModeloCliente> clientesl) {
		int registros = clientesl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM clientes");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", clientesl.get(i).getEMP_NIT());
				cv.put("NITCLIE", clientesl.get(i).getNITCLIE());
				cv.put("CODCLIE", clientesl.get(i).getCODCLIE());
				cv.put("NOMCLIE", clientesl.get(i).getNOMCLIE());
				cv.put("DIRCLIE", clientesl.get(i).getDIRCLIE());
				cv.put("ZONACLIE", clientesl.get(i).getZONACLIE());
				cv.put("CODDEPTO", clientesl.get(i).getCODDEPTO());
				cv.put("CODMUNI", clientesl.get(i).getCODMUNI());
				cv.put("FAXCLIE", clientesl.get(i).getFAXCLIE());
				cv.put("TELCLIE", clientesl.get(i).getTELCLIE());
				cv.put("EMAILCLIE", clientesl.get(i).getEMAILCLIE());
				cv.put("TIPOCLIE", clientesl.get(i).getTIPOCLIE());
				cv.put("ACEPTACHEQUE", clientesl.get(i).getACEPTACHEQUE());
				cv.put("NITFACTURA", clientesl.get(i).getNITFACTURA());
				cv.put("LIMITECREDITO", clientesl.get(i).getLIMITECREDITO());
				cv.put("DIASCREDITO", clientesl.get(i).getDIASCREDITO());
				cv.put("NOMFAC", clientesl.get(i).getNOMFAC());
				cv.put("CODTIPOCLIE", clientesl.get(i).getCODTIPOCLIE());
				cv.put("COLONIA", clientesl.get(i).getCOLONIA());
				cv.put("LISTA", clientesl.get(i).getLISTA());
				// DESCUENTO is the value ObtenerDescuentoCliente returns.
				cv.put("DESCUENTO", clientesl.get(i).getDESCUENTO());

				db.insertOrThrow("clientes", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }


	}

	/**
	 * Replaces the brand table. Same delete-then-insert scheme.
	 */
	public void addMarcas(List<ModeloMarcas> marcasl) {
		int registros = marcasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  marcas");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", marcasl.get(i).getEMP_NIT());
				cv.put("CODMARCA", marcasl.get(i).getCODMARCA());
				cv.put("DESMARCA", marcasl.get(i).getDESMARCA());

				db.insertOrThrow("marcas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces units of measure; ListadoDeProductos joins this table twice, once for the inventory
	 * unit and once for the purchase unit.
	 */
	public void addMedidas(List<ModeloMedidas> medidasl) {
		int registros = medidasl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  medidas");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", medidasl.get(i).getEMP_NIT());
				cv.put("CODMEDIDA", medidasl.get(i).getCODMEDIDA());
				cv.put("DESMEDIDA", medidasl.get(i).getDESMEDIDA());

				db.insertOrThrow("medidas", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces providers, whose NOMPROV is shown through the CODPRODPROV join. Same
	 * delete-then-insert scheme.
	 */
	public void addProveedores(List<ModeloProveedores> proveedoresl) {
		int registros = proveedoresl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  proveedores");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();

				cv.put("EMP_NIT", proveedoresl.get(i).getEMP_NIT());
				cv.put("CODPROV", proveedoresl.get(i).getCODPROV());
				cv.put("NOMPROV", proveedoresl.get(i).getNOMPROV());
				cv.put("DIRPROV", proveedoresl.get(i).getDIRPROV());
				cv.put("CODPAIS", proveedoresl.get(i).getCODPAIS());
				cv.put("FAXPROV", proveedoresl.get(i).getFAXPROV());
				cv.put("TELPROV", proveedoresl.get(i).getTELPROV());
				cv.put("NITPROV", proveedoresl.get(i).getNITPROV());
				cv.put("EMAILPROV", proveedoresl.get(i).getEMAILPROV());
				cv.put("CONTACTO", proveedoresl.get(i).getCONTACTO());
				cv.put("TELCONTACTO", proveedoresl.get(i).getTELCONTACTO());
				cv.put("PUESTO", proveedoresl.get(i).getPUESTO());
				cv.put("FECHAINGRESO", proveedoresl.get(i).getFECHAINGRESO());
				cv.put("DIASCREDITO", proveedoresl.get(i).getDIASCREDITO());
				cv.put("NOHABILITADOPROV", proveedoresl.get(i).getNOHABILITADOPROV());
				db.insertOrThrow("proveedores", null, cv);

			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces the country table. Same delete-then-insert scheme.
	 */
	public void addPaises(List<ModeloPaises> paisesl) {
		int registros = paisesl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  paises");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();
				cv.put("EMP_NIT", paisesl.get(i).getEMP_NIT());
				cv.put("CODPAIS", paisesl.get(i).getCODPAIS());
				cv.put("DESPAIS", paisesl.get(i).getDESPAIS());
				cv.put("PRIMERO", paisesl.get(i).getPRIMERO());
				db.insertOrThrow("paises", null, cv);
			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }
	}

	/**
	 * Replaces the departments joined by ListadoDeClientes. Same delete-then-insert scheme.
	 */
	public void addDepartamentos(List<ModeloDepartamentos> departamentosl) {
		int registros = departamentosl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  departamentos");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();
				cv.put("EMP_NIT", departamentosl.get(i).getEMP_NIT());
				cv.put("CODDEPTO", departamentosl.get(i).getCODDEPTO());
				cv.put("DESDEPTO", departamentosl.get(i).getDESDEPTO());
				cv.put("PRIMERO", departamentosl.get(i).getPRIMERO());
				db.insertOrThrow("departamentos", null, cv);
			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }
	}

	/**
	 * Replaces the municipalities joined by ListadoDeClientes. Same delete-then-insert scheme.
	 */
	public void addMunicipios(List<ModeloMunicipios> municipiosl) {
		int registros = municipiosl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  municipios");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();
				cv.put("EMP_NIT", municipiosl.get(i).getEMP_NIT());
				cv.put("CODMUNI", municipiosl.get(i).getCODMUNI());
				cv.put("DESMUNI", municipiosl.get(i).getDESMUNI());
				cv.put("PRIMERO", municipiosl.get(i).getPRIMERO());

				db.insertOrThrow("municipios", null, cv);
			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }
	}

	/**
	 * Replaces stored transports. ListadoTransportes adds its "OTRO TRANSPORTE" entry itself, so
	 * it must not be stored here.
	 */
	public void addTransportes(List<ModeloTransporte> transportesl) {
		int registros = transportesl.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  transportes");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();
				cv.put("TRANSPORTE", transportesl.get(i).getTRANSPORTE());
				cv.put("TRANS_DIR", transportesl.get(i).getTRANS_DIR());
				cv.put("TRANS_TEL", transportesl.get(i).getTRANS_TEL());

				db.insertOrThrow("transportes", null, cv);
			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces client types joined by ListadoDeClientes. Same delete-then-insert scheme.
	 */
	public void addTipoCliente(List<ModeloTipoCliente> tipoclientel) {
		int registros = tipoclientel.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  tipo_cliente");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();
				cv.put("EMP_NIT", tipoclientel.get(i).getEMP_NIT());
				cv.put("CODTIPOCLIE", tipoclientel.get(i).getCODTIPOCLIE());
				cv.put("DESTIPOCLIE", tipoclientel.get(i).getDESTIPOCLIE());
				cv.put("TIPOORDEN", tipoclientel.get(i).getTIPOORDEN());
				cv.put("DIASINI", tipoclientel.get(i).getDIASINI());
				cv.put("DIASFIN", tipoclientel.get(i).getDIASFIN());
				cv.put("TCAUTOMATICO", tipoclientel.get(i).getTCAUTOMATICO());
				cv.put("INACTIVO", tipoclientel.get(i).getINACTIVO());
				cv.put("TC_PAGO", tipoclientel.get(i).getTC_PAGO());

				db.insertOrThrow("tipo_cliente", null, cv);
			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Replaces the payment methods. Same delete-then-insert scheme.
	 */
	public void addFormaPago(List<ModeloFormasPago> formasPagol) {
		int registros = formasPagol.size();
		SQLiteDatabase db = conn.getWritableDatabase();
		db.execSQL("DELETE FROM  formas_pago");

		try {
			for (int i = 0; i < registros; i++) {
				ContentValues cv = new ContentValues();
				cv.put("EMP_NIT", formasPagol.get(i).getEMP_NIT());
				cv.put("CODFPAGO", formasPagol.get(i).getCODFPAGO());
				cv.put("DESFPAGO", formasPagol.get(i).getDESFPAGO());

				db.insertOrThrow("formas_pago", null, cv);
			}
			db.close();
		} catch (Exception e) {
			Log.e("Problem", e + " ");
		                }

	}

	/**
	 * Saves the service base address, service name and order document code into parameter row '1'.
	 */
	public void grabar_parametros(String urlws, String nombrews, String documento_pedido) {        
		String comando = "";

		SQLiteDatabase db = conn.getWritableDatabase();

		comando = "";
		comando += "UPDATE parametros ";
		comando += "SET urlWS=?,";
		comando += "nombreWS=?,";
		comando += "DOCUMENTO_PEDIDO=? ";
		// An UPDATE on a missing row changes nothing and raises no error, so existen_parametros
		// must have created row '1' first.
		comando += "WHERE id_parametro='1'";

		db.execSQL(comando, new Object[] { String.valueOf(urlws), String.valueOf(nombrews),
				String.valueOf(documento_pedido) });        
		db.close();                
	}

	/**
	 * Settings for the configuration screen. When row '1' is missing, it returns a fresh model
	 * with no fields set rather than null.
	 */
	public ModeloParametros obtener_parametros(){
		String sql1="";        

		ModeloParametros parametros = new ModeloParametros();
		SQLiteDatabase db = conn.getReadableDatabase();       
		sql1 = "";
		sql1 += "SELECT a.* ";
		sql1 += "FROM parametros a ";
		sql1 += "WHERE a.id_parametro = '1' ";
		Cursor cur = db.rawQuery(sql1, null);

		if (cur.moveToFirst()) {
			parametros.setId_parametro(cur.getString(0));
			parametros.setUrlWS(cur.getString(1));
			parametros.setNombreWS(cur.getString(2));
			parametros.setDOCUMENTO_PEDIDO(cur.getString(3));
		}
		cur.close();
		db.close();        
		return parametros;        
	}        

	/**
	 * Makes sure the parameter row exists, inserting id '1' with an empty address and name only
	 * when the table is empty. It is harmless to call repeatedly.
	 */
	public void existen_parametros(){
		SQLiteDatabase db = conn.getReadableDatabase();

		Cursor cur = db.rawQuery("SELECT a.* FROM parametros a ", null);

		if (!(cur.moveToFirst())) {
			SQLiteDatabase dbpower = conn.getWritableDatabase();
			String sqlInsert = "";
			sqlInsert = "";
			sqlInsert += "INSERT INTO parametros(id_parametro,urlWS,nombreWS) ";
			// DOCUMENTO_PEDIDO is left out, so it stays NULL until grabar_parametros sets it.
			sqlInsert += "VALUES('1','','')";
			dbpower.execSQL(sqlInsert);


			dbpower.close();
		}    
		cur.close();
		db.close();        
	}

}
