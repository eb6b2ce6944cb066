/*
 * Shows a single order without editing it; ResumenVentasActivity opens it for synchronized orders.
 * onCreate reads the order id from the "id_pedido" extra and loads the header from DbData to fill
 * the client, address, payment and warehouse labels. It queries the item count and amount for the
 * totals label, and lists the order lines through PedidoVentasAdaptador. None of this code writes
 * to the database. As on the summary screen, the session values in Tools are saved to and restored
 * from the instance-state bundle under the same keys.
 */
package com.syrono.aldosa.esales;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VerPedidoVentasActividad extends Activity {
		
	private ModeloPedidoEncabezadoVista itemPedidoEncabezado;
		
	//caption superior
	private TextView lblClientePedidoRevisar;// datos de los titulos superiores de las listas.d
	private TextView lblClienteDireccionRevisar;
	private TextView lblTotalPedidoRevisar;
	private TextView lblFormaPagoPedidoRevisar;
	private TextView lblBodegaPedidoRevisar;
	
	//listas
	private PedidoVentasAdaptador AdaptadorPedido;
	
	private ListView lstDetallePedidoVentaRevisar; // lista donde se muestra el detalle	
	private ArrayList<ModeloPedidoDetalle> lDetallePedido =new ArrayList<ModeloPedidoDetalle>();
	
	//Id pedido
	private String id_pedido_iniciado;
	
	//objeto producto
	private ModeloProducto item;
	
	private DecimalFormat formato;
	
	//conexion
	private DbData conData;

	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		//Ponemos la pila
		outState.putString("_userid", Tools.userid);
		// Same five keys as onRestoreInstanceState below; a key renamed in one must be renamed in
		// the other.
		outState.putString("_pwduser",Tools.pwduser);
		outState.putString("_empresa",Tools.empresa);
		outState.putString("_usuario", Tools.usuario);
		outState.putString("_archivo_firma", Tools.archivo_firma);    
	}
	 
	/**
	 * Runs only when the activity is recreated, after onCreate; a missing key sets its Tools field
	 * to null.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ver_pedido_ventas_actividad);
		
		//traigo id_pedido
		id_pedido_iniciado=getIntent().getStringExtra("id_pedido"); 
		
		conData=new DbData(this);
		
		// Amounts get grouping and two decimals, e.g. 1500 shows as 1,500.00 after the fixed "Q."
		// prefix.
		formato = new DecimalFormat("#,###,###,##0.00");
		
		
		itemPedidoEncabezado= new ModeloPedidoEncabezadoVista();
		// All the header labels below read from this one object, so it must be loaded before they
		// are set.
		itemPedidoEncabezado = conData.DetallePedidoEncabezado(id_pedido_iniciado);
		
		//titulos
		lstDetallePedidoVentaRevisar=(ListView) findViewById(R.id.lstDetallePedidoVentaRevisar);
		
		lblClientePedidoRevisar=(TextView) findViewById(R.id.lblClientePedidoRevisar);
		lblClienteDireccionRevisar=(TextView)findViewById(R.id.lblClienteDireccionRevisar);
		lblTotalPedidoRevisar=(TextView)findViewById(R.id.lblTotalPedidoRevisar);
		lblFormaPagoPedidoRevisar=(TextView)findViewById(R.id.lblFormaPagoPedidoRevisar);
		lblBodegaPedidoRevisar=(TextView)findViewById(R.id.lblBodegaPedidoRevisar);
		
		
		lblClientePedidoRevisar.setText("Cliente: "+ itemPedidoEncabezado.getNITCLIE() + " - " + itemPedidoEncabezado.getNOMBRE_CLIENTE());
		lblClienteDireccionRevisar.setText("Dir: " + itemPedidoEncabezado.getDIRECCION_CLIENTE());
		lblTotalPedidoRevisar.setText("Total Pedido: " );
		
		
		// String.valueOf returns a non-null id unchanged; a null id would turn into the text
		// "null" for these two queries.
		lblTotalPedidoRevisar.setText("TOTALES: Productos: " + conData.cantidad_productos_pedido(String.valueOf(id_pedido_iniciado))+ " Monto: Q." + formato.format(conData.total_pedido_ventas(String.valueOf(id_pedido_iniciado))));
		lblFormaPagoPedidoRevisar.setText("Forma de Pago: " + itemPedidoEncabezado.getFORMA_PAGO());
		lblBodegaPedidoRevisar.setText("Bodega: " + itemPedidoEncabezado.getBODEGA());
		

		
		//traigo datos
		lDetallePedido= conData.DetallePedido(id_pedido_iniciado);
		
		// The adapter is built once from the lines loaded above; nothing in this activity reloads
		// them afterwards.
		AdaptadorPedido=new PedidoVentasAdaptador(this,lDetallePedido);
	    lstDetallePedidoVentaRevisar.setAdapter(AdaptadorPedido);
		
	}
	
	
	
}
