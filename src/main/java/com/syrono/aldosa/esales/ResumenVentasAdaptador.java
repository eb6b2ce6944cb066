/*
 * Fills rows of item_resumen_ventas from the order summaries, showing the order id, client,
 * product count and value, plus a green or red marker for the sync state. Each inflated row keeps
 * a ViewHolder as its tag, so its four TextViews and image are looked up only once and reused when
 * Android recycles the row. The adapter keeps the list it was given; ResumenVentasActividad
 * reloads by building a new adapter rather than by changing that list.
 */
package com.syrono.aldosa.esales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ResumenVentasAdaptador extends BaseAdapter { 
	   Context contexto;
	   private ArrayList<ModeloResumenVentas> itemDetailsArrayList;
	   
	   private LayoutInflater l_Inflater;
	   
	   public ResumenVentasAdaptador(Context context, ArrayList<ModeloResumenVentas> results) {	    	
	    	itemDetailsArrayList = results;    
	        l_Inflater = LayoutInflater.from(context);
	        this.contexto = context;
	        }
	   
	    public int getCount() {
	        return itemDetailsArrayList.size();}
	   
	    public Object getItem(int position) {
	        return itemDetailsArrayList.get(position);}
	   
	    public long getItemId(int position) {
	        // The id is just the position, so the same order can get a different id after the list
	        // is filtered.
	        return position;}
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        // A null convertView means no row can be reused, so a new one is inflated and its
	        // views are cached in the holder.
	        if (convertView == null) {
	        convertView = l_Inflater.inflate(R.layout.item_resumen_ventas, null);
	        holder = new ViewHolder();
	        
	        holder.linea_resumen_1 = (TextView) convertView.findViewById(R.id.linea_resumen_1);
	        holder.linea_resumen_2 = (TextView) convertView.findViewById(R.id.linea_resumen_2);
	        holder.linea_resumen_3 = (TextView) convertView.findViewById(R.id.linea_resumen_3);
	        holder.linea_resumen_4 = (TextView) convertView.findViewById(R.id.linea_resumen_4);
	        holder.ImagenSYNCResumenVentas=(ImageView) convertView.findViewById(R.id.ImagenSYNCResumenVentas);
	        convertView.setTag(holder);
	        
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        //Cargar imagen segun estado de sincronizacion
	        if (itemDetailsArrayList.get(position).getSINCRONIZADO().equals("S")){	//SI YA ESTA SINCRONIZADO
	        	holder.ImagenSYNCResumenVentas.setImageResource(R.drawable.boton_verde);
	        } else {
	        	holder.ImagenSYNCResumenVentas.setImageResource(R.drawable.boton_rojo_2);
	        }
	        
	        holder.linea_resumen_1.setText(itemDetailsArrayList.get(position).getID_PEDIDO());
	        holder.linea_resumen_2.setText(itemDetailsArrayList.get(position).getCLIENTE());
	        holder.linea_resumen_3.setText(itemDetailsArrayList.get(position).getCANTIDAD_PRODUCTOS());
	        holder.linea_resumen_4.setText(itemDetailsArrayList.get(position).getVALOR_PRODUCTOS());
	        
	        return convertView;
	    }
	    
	    /**
	     * Holds the views of one inflated row; being static, it keeps no reference to the adapter.
	     */
	    static class ViewHolder {
	    	
	    	ImageView ImagenSYNCResumenVentas;
	    	
	    	TextView linea_resumen_1;
	    	TextView linea_resumen_2;
	    	TextView linea_resumen_3;
	    	TextView linea_resumen_4;
	        
	    } }
