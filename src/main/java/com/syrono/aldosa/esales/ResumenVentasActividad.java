/*
 * Lists the locally stored sales orders, with quantity and value totals above the list and a text
 * box that reloads the list from DbData on each keystroke. A tap or long press on a row opens a
 * context menu, and the chosen item is matched by its title. One item deletes an unsynchronized
 * order after a yes/no dialog. Another opens the order read-only if it is synchronized, or in
 * TomarPedidoActividad if not. The last writes the order as a PDF, using fila to line rows up
 * under ENCABEZADO_PARTIDAS. The session values in Tools are put into the instance-state bundle
 * and read back from it.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ResumenVentasActividad extends Activity {
		
	//caption superior
	private TextView lblTotalRutaVentas;// datos de los titulos superiores de las listas.d
	
	//caja de filtro
	private EditText txtFiltrarPedido;
	
	//listas
	private ResumenVentasAdaptador AdaptadorResumen;
	private ListView lstDetalleResumenVenta; // lista donde se muestra el detalle	
	/**
	 * Each reload assigns a new list here and builds a new adapter for it, because the adapter
	 * keeps the list it was created with.
	 */
	private ArrayList<ModeloResumenVentas> lResumenVentas =new ArrayList<ModeloResumenVentas>();

	//conexion
	private DbData conData;

	// Column titles of the order lines; fila pads each row to them.
	private static final String ENCABEZADO_PARTIDAS = "No.         CANT        CODIGO          DESCRIPCION                                                                            %DESC                PRECIO             SUBTOTAL";

	
	
	/**
	 * Writes the five session strings held in Tools under underscore-prefixed keys;
	 * onRestoreInstanceState reads the same keys, so a renamed key must change in both.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		//Ponemos la pila
		outState.putString("_userid", Tools.userid);
		outState.putString("_pwduser",Tools.pwduser);
		outState.putString("_empresa",Tools.empresa);
		outState.putString("_usuario", Tools.usuario);
		outState.putString("_archivo_firma", Tools.archivo_firma);    
	}
	 
	/**
	 * Runs only when the activity is recreated from a saved state, after onCreate; a key absent
	 * from the bundle sets its Tools field to null.
	 */
	protected void onRestoreInstanceState(Bundle state) {
	        super.onRestoreInstanceState(state);
	        
	        Tools.userid = state.getString("_userid");
	        Tools.pwduser = state.getString("_pwduser");
	        Tools.usuario=state.getString("_usuario");
	        Tools.empresa=state.getString("_empresa");
	        Tools.archivo_firma=state.getString("_archivo_firma");
	    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	ContextMenu.ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, v, menuInfo);
	menu.setHeaderTitle("Acciones");
	// All three items share group 0, the view's id and order 0, so onContextItemSelected compares
	// the titles against these same literals to choose an action.
	menu.add(0, v.getId(), 0, "Eliminar pedido completo.");
	menu.add(0, v.getId(), 0, "Ver/Modificar Pedido");
	menu.add(0, v.getId(), 0, "Generar PDF");
	
	}
	
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    int index = info.position;
	    // info.position is the row the menu was opened for, whether by long press or by the tap
	    // listener set in onCreate; the model is read back through the ListView's adapter.
	    final ModeloResumenVentas itemP = (ModeloResumenVentas)lstDetalleResumenVenta.getItemAtPosition(index);
	    
	    
	    
	    
	    // PDF generation asks for no confirmation and is offered whatever the order's sync state.
	    if (item.getTitle() == "Generar PDF"){
	    	createPdf(itemP.getID_PEDIDO());
	    }
	    if (item.getTitle() == "Eliminar pedido completo."){
	    	
	    	//--si ya lo envio al server ya no se puede eliminar...
	    	if (itemP.getSINCRONIZADO().equals("S")){
	    		Toast.makeText(this, "Pedido ya fue sincronizado no se puede eliminar", Toast.LENGTH_SHORT).show();
	        	return false;
	    	}
	    	
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	    builder.setTitle("Accion");
    	    builder.setMessage("Seguro de eliminar pedido del cliente"+itemP.getCLIENTE()+" ?");

    	    builder.setPositiveButton("SI", new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int which) {   	        	
    	        	
    	        	// After the delete, the list is reloaded in the mode it was shown in: the full
    	        	// summary when the filter box is empty, otherwise the filtered query with the
    	        	// box's current text.
    	        	conData.eliminar_pedido_completo(itemP.getID_PEDIDO());
    	        	if (txtFiltrarPedido.getText().toString().equals("")){
    	        		lResumenVentas.clear();
    	        		lResumenVentas= conData.ResumenDeVentas();
    	        		AdaptadorResumen=new ResumenVentasAdaptador(ResumenVentasActividad.this,lResumenVentas);
    	        		lstDetalleResumenVenta.setAdapter(AdaptadorResumen);	
    	        		}
    	        	else{
    	        		lResumenVentas.clear();
    	        		lResumenVentas= conData.ResumenDeVentasFiltro(txtFiltrarPedido.getText().toString());
    	        		AdaptadorResumen=new ResumenVentasAdaptador(ResumenVentasActividad.this,lResumenVentas);
    	        		lstDetalleResumenVenta.setAdapter(AdaptadorResumen);	
    	        		}
    	        }
    	    });
    	    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
    	        public void onClick(DialogInterface dialog, int which) {
    	            dialog.cancel();
    	        }
    	    });
    	    builder.create().show();	
	    }
	    if (item.getTitle() == "Ver/Modificar Pedido"){
	    
	    	//SI YA ESTA ENVIADO AL SERVER
	    	if (itemP.getSINCRONIZADO().equals("S")){
	    		// Synchronized orders open read-only; VerPedidoVentasActividad reads the id from
	    		// the "id_pedido" extra.
	    		Intent i = new Intent(ResumenVentasActividad.this, VerPedidoVentasActividad.class);
	    		i.putExtra("id_pedido", itemP.getID_PEDIDO());
	    		startActivity(i);
	    	}
	    	//SI AUN NO SE HA ENVIADO AL SERVER
	    	else{
	    		ModeloPedidoEncabezadoVista itemPedidoEncabezado= new ModeloPedidoEncabezadoVista();
	    		itemPedidoEncabezado = conData.DetallePedidoEncabezado(itemP.getID_PEDIDO());
	    				
	    		// Orders not yet sent open in TomarPedidoActividad, given the order id plus the
	    		// header's company, client, client name and address as extras.
	    		Intent i = new Intent(ResumenVentasActividad.this, TomarPedidoActividad.class);
	    		
	    		i.putExtra("id_pedido_iniciado", itemP.getID_PEDIDO());
	    		
	    		i.putExtra("empresa",itemPedidoEncabezado.getEMP_NIT());
	    		i.putExtra("cliente",itemPedidoEncabezado.getNITCLIE());
	    		i.putExtra("nombre_cliente",itemPedidoEncabezado.getNOMBRE_CLIENTE());
	    		i.putExtra("direccion_cliente",itemPedidoEncabezado.getDIRECCION_CLIENTE());
	    		
	    		startActivity(i);
	    	}
	    }
	    // false is returned on every path, after whichever action matched has already run.
	    return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resumen_ventas_actividad);
		conData=new DbData(this);
		
		//titulos
		lblTotalRutaVentas=(TextView)findViewById(R.id.lblTotalRutaVentas);
		// Both totals come from separate DbData queries and are read once, when the activity is
		// created.
		lblTotalRutaVentas.setText("Total: Cantidad "+ String.valueOf(conData.ResumenVentasCantidadProductos()) + " Total: "+ conData.ResumenVentasValorProductos());
		
		txtFiltrarPedido=(EditText) findViewById(R.id.txtFiltrarPedido);
		// Every change, clearing the box included, runs ResumenDeVentasFiltro with the whole
		// current text; the listener uses lstDetalleResumenVenta only when the user types, by
		// which time onCreate has set it.
		txtFiltrarPedido.addTextChangedListener(new TextWatcher() {
	    	public void afterTextChanged(Editable s) { }
	    	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	    	public void onTextChanged(CharSequence s, int start, int before, int count) { 
	    		//borramos lista 
	    		lResumenVentas.clear();
	    		lResumenVentas= conData.ResumenDeVentasFiltro(s.toString());
	    		AdaptadorResumen=new ResumenVentasAdaptador(ResumenVentasActividad.this,lResumenVentas);
	    		lstDetalleResumenVenta.setAdapter(AdaptadorResumen);	
	    	}
		});
	    			
		
		//listas
		lstDetalleResumenVenta=(ListView) findViewById(R.id.lstDetalleResumenVenta);
		
	    lResumenVentas= conData.ResumenDeVentas();
	    AdaptadorResumen=new ResumenVentasAdaptador(this,lResumenVentas);
	    lstDetalleResumenVenta.setAdapter(AdaptadorResumen);	
	    // Registering the list lets a long press open the menu from onCreateContextMenu.
	    registerForContextMenu(lstDetalleResumenVenta);
		
	    lstDetalleResumenVenta.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A plain tap opens the same menu, so every action can be reached with either
				// gesture.
				lstDetalleResumenVenta.showContextMenuForChild(view);
				}
    	});    
		
	}
	
	
	/**
	 * Builds the letter-style document of the order (company letterhead, client, lines, total,
	 * remarks) and writes it to a fixed file name under external storage, replacing that file on
	 * every call.
	 */
	private void createPdf(String id_pedido){

        Document documento = new Document();

        // The header is read first because its EMP_NIT and NITCLIE are the keys for the company
        // and client lookups below.
        ModeloPedidoEncabezadoVista encabezado = conData.DetallePedidoEncabezado(id_pedido);
        ModeloEmpresa empresa = conData.DatosDeLaEmpresa(encabezado.getEMP_NIT());
        ModeloCliente datosCliente = conData.DatosDelCliente(encabezado.getEMP_NIT(), encabezado.getNITCLIE());
        // Gives thousands grouping and two decimals, e.g. 1234.5 becomes 1,234.50, using the
        // default locale's separators.
        DecimalFormat formato = new DecimalFormat("#,###,###,##0.00");

        // FileOutputStream does not create the "pedidos" folder, so it is made first when missing.
        new File(Environment.getExternalStorageDirectory(), "pedidos").mkdirs();
        // Built from the same external storage root as the folder made above, so the file is
        // written inside that folder.
        String path = Environment.getExternalStorageDirectory().toString() + "/pedidos/pedifo2.pdf";

        try {
            // The writer must be bound before open() so that everything added afterwards goes into
            // the file.
            PdfWriter.getInstance(documento, new FileOutputStream(path));

            // The page size applies to pages opened after it is set, so it goes before open().
            documento.setPageSize(PageSize.LETTER);
            documento.open();
            Paragraph parrafo = new Paragraph(); //titulo
            parrafo.setAlignment(Paragraph.ALIGN_CENTER);
            
            // This bold 10-point font is shared by the centered letterhead and the right-aligned
            // order number and date.
            Font font = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD,
    				BaseColor.BLACK);
            parrafo.setFont(font);
            
            parrafo.add(empresa.getEMP_RAZOC() + "\n");
            parrafo.add(empresa.getEMP_CALLE() + " " + empresa.getEMP_NUMERO() + " ZONA " + empresa.getEMP_ZONA() + " " + empresa.getEMP_COLONIA() + "\n");
            // The double newline leaves a blank line between the letterhead and the order block.
            parrafo.add("PBX: " + empresa.getEMP_TELEMP() + " FAX: " + empresa.getEMP_FAXEMP() + "\n\n");
            
            documento.add(parrafo);
            
            Paragraph parForma = new Paragraph();
            parForma.setAlignment(Paragraph.ALIGN_RIGHT);
            parForma.setFont(font);
            
            parForma.add("PEDIDO No.: " + id_pedido + "\n");
            parForma.add("FECHA:" + " " + encabezado.getFECHA_INICIO() + "\n\n");
            
            documento.add(parForma);

            // font2 (bold 8-point) is used for the client block, the column header and the
            // remarks, and font1 (normal 8-point) for the line rows.
            Font font2 = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD,
    				BaseColor.BLACK);
            Font font1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL,
    				BaseColor.BLACK);
            Paragraph cliente= new Paragraph();
            cliente.setAlignment(Paragraph.ALIGN_LEFT);
            cliente.setFont(font2);
            
            // The first client line joins the client code and name with a comma.
            cliente.add("Nombre: "+ datosCliente.getCODCLIE() + ", " + datosCliente.getNOMCLIE() + "\n");
            cliente.add("Nombre Fact.: "+ datosCliente.getNOMFAC() + "\n");
            cliente.add("N.I.T.: "+ datosCliente.getNITCLIE() + "\n");
            cliente.add("Dirección: "+ datosCliente.getDIRCLIE() + "\n");
            cliente.add("Tel.: "+ datosCliente.getTELCLIE() + "\n");
            cliente.add("Tipo cliente: "+ datosCliente.getTIPOCLIE() + "\n");
            // The header's columns are set by runs of spaces and dashes. fila pads the rows below
            // to them, measuring both fonts, so the rows follow the header.
            cliente.add("----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"+"\n");
            cliente.add(ENCABEZADO_PARTIDAS + "\n");
            cliente.add("----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"+"\n");
            documento.add(cliente);
            
            
            
            Paragraph partidas= new Paragraph();
            partidas.setAlignment(Paragraph.ALIGN_LEFT);
            partidas.setFont(font1);
            // One row per line, each value padded with spaces to its column of the header above,
            // then the total row between the same rules.
            ArrayList<ModeloPedidoDetalle> lineas = conData.DetallePedido(id_pedido);
            // Rows are numbered from 1. UNITARIO and TOTAL are parsed with Double.valueOf, so a
            // non-numeric value throws NumberFormatException, which is not one of the exceptions
            // caught below.
            for (int i = 0; i < lineas.size(); i++) {
                ModeloPedidoDetalle linea = lineas.get(i);
                partidas.add(fila(font2, font1, String.valueOf(i + 1), linea.getCANTIDAD(), linea.getCODPROD(), linea.getPRODUCTO(),
                        linea.getPORDESCUENTO(), formato.format(Double.valueOf(linea.getUNITARIO())), formato.format(Double.valueOf(linea.getTOTAL()))) + "\n");
            }
            partidas.add("----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"+"\n");
            // The total row reuses fila with blanks for the unused columns: the item count falls
            // under CANT, the word TOTAL under DESCRIPCION and the formatted amount at SUBTOTAL.
            partidas.add(fila(font2, font1, "", conData.cantidad_productos_pedido(id_pedido), "", "TOTAL", "", "", formato.format(conData.total_pedido_ventas(id_pedido))) + "\n");
            partidas.add("----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------"+"\n");
            
            
            documento.add(partidas);

            Paragraph obs= new Paragraph();
            obs.setAlignment(Paragraph.ALIGN_LEFT);
            obs.setFont(font2);
            
            String observaciones = conData.ObservacionesPedido(id_pedido);
            // A null remark prints as an empty value rather than as the text "null".
            obs.add("Observaciones:" + (observaciones == null ? "" : observaciones) + "\n");
            obs.add("Hecho Por:" + encabezado.getCODVENDEDOR_INICIO() + "\n");
            
            documento.add(obs);
            
            documento.close();

            // The saved path is shown only after close() has finished the file without an
            // exception.
            Toast.makeText(this, "PDF guardado en " + path, Toast.LENGTH_LONG).show();

        } catch (IOException | DocumentException e) {
            // I/O and iText errors are shown in a toast with the exception text and not rethrown.
            Toast.makeText(this, "Error:" + e, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Lays the values out under the header's columns: after each value, spaces are added until
     * the row (in the rows' font) is as wide as the header (in its font) up to the next title.
     */
    private String fila(Font fontTitulo, Font fontFila, String... valores) {
        // The titles follow the header's order from CANT onward, so value i is padded up to where
        // titulos[i] starts: the row number pads to CANT, the quantity to CODIGO, and so on. The
        // seventh value has no next title and gets only its trailing space.
        String[] titulos = { "CANT", "CODIGO", "DESCRIPCION", "%DESC", "PRECIO", "SUBTOTAL" };
        String fila = "";
        for (int i = 0; i < valores.length; i++) {
            fila += valores[i] + " ";
            if (i < titulos.length) {
                // hasta is the width in points of the header text before the next title, measured
                // in the title font at its size; for i = 0 that is "No." plus the spaces before
                // CANT.
                float hasta = fontTitulo.getCalculatedBaseFont(false).getWidthPoint(ENCABEZADO_PARTIDAS.substring(0, ENCABEZADO_PARTIDAS.indexOf(titulos[i])), fontTitulo.getSize());
                // Spaces are added one at a time until the row, measured in the row font, reaches
                // that width. A value already wider than its column gets only its single
                // separating space and pushes the later columns right.
                while (fontFila.getCalculatedBaseFont(false).getWidthPoint(fila, fontFila.getSize()) < hasta) {
                    fila += " ";
                }
            }
        }
        return fila;
    }
}
