/*
 * Adapts a list of ModeloVistaProductos to a list view, showing each product's code, description
 * and brand in a four-cell row. The list is held by reference and indexed directly by position,
 * and getItemId returns the position itself. getView inflates a row only when no recycled view is
 * offered, and it caches that row's TextViews in a tagged ViewHolder.
 */
package com.syrono.aldosa.esales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductoAdaptador extends BaseAdapter {
    private ArrayList<ModeloVistaProductos> itemDetailsArrayList;
    Context contexto;
    private LayoutInflater l_Inflater;

    public ProductoAdaptador(Context context, ArrayList<ModeloVistaProductos> results) {
        itemDetailsArrayList = results;
        l_Inflater = LayoutInflater.from(context);
        this.contexto = context;
    }

    @Override
    public int getCount() {
        return itemDetailsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemDetailsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row pays for inflation and findViewById; a recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = l_Inflater.inflate(R.layout.item_productos_actividad, null);
            holder = new ViewHolder();
            holder.codigo = (TextView) convertView.findViewById(R.id.codigo);
            holder.producto = (TextView) convertView.findViewById(R.id.producto);
            holder.marca = (TextView) convertView.findViewById(R.id.marca);
            holder.existencia = (TextView) convertView.findViewById(R.id.existencia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.codigo.setText(itemDetailsArrayList.get(position).getCODPROD());
        holder.producto.setText(itemDetailsArrayList.get(position).getDESPROD());
        holder.marca.setText(itemDetailsArrayList.get(position).getDESMARCA());
        // Set to an empty string on every call, so a recycled row never keeps text from a product
        // shown in it before.
        holder.existencia.setText("");
        return convertView;
    }

    static class ViewHolder {
        TextView codigo;
        TextView producto;
        TextView marca;
        TextView existencia;
    }
}
