/*
 * Adapts a list of ModeloPedidoDetalle order lines to a list view, one six-cell row per element.
 * The constructor keeps the caller's list by reference, so count, item and view lookups see its
 * current contents. The view still only redraws when told that the data changed. getView reuses
 * recycled rows through a tagged ViewHolder, parses the unit price and total strings to Double,
 * and formats them with six and two decimals.
 */
package com.syrono.aldosa.esales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PedidoVentasAdaptador extends BaseAdapter {
    private ArrayList<ModeloPedidoDetalle> itemDetailsArrayList;
    private LayoutInflater l_Inflater;
    private Context contexto;
    /**
     * Overwritten on every getView call, so these hold only the values of the last row drawn.
     */
    private Double unitario = 0.00;
    private Double total = 0.00;

    public PedidoVentasAdaptador(Context context, ArrayList<ModeloPedidoDetalle> results) {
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
        if (convertView == null) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            convertView = l_Inflater.inflate(R.layout.item_pedido_detalle, null);
            holder = new ViewHolder();
            holder.linea_detalle_pedido_1 = (TextView) convertView.findViewById(R.id.linea_detalle_pedido_1);
            holder.linea_detalle_pedido_2 = (TextView) convertView.findViewById(R.id.linea_detalle_pedido_2);
            holder.linea_detalle_pedido_3 = (TextView) convertView.findViewById(R.id.linea_detalle_pedido_3);
            holder.linea_detalle_pedido_4 = (TextView) convertView.findViewById(R.id.linea_detalle_pedido_4);
            holder.linea_detalle_pedido_5 = (TextView) convertView.findViewById(R.id.linea_detalle_pedido_5);
            holder.linea_detalle_pedido_6 = (TextView) convertView.findViewById(R.id.linea_detalle_pedido_6);
            // Tagging the holder lets later calls on a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Separators follow the default locale; in an English locale, a TOTAL of "1234.5" shows as
        // 1,234.50 and a UNITARIO of "2.5" as 2.500000.
        DecimalFormat format = new DecimalFormat("#,###,###,##0.00");
        DecimalFormat format1 = new DecimalFormat("#,###,###,##0.000000");
        // Double.valueOf throws on a null or non-numeric string, so each line must carry parseable
        // UNITARIO and TOTAL text.
        unitario = Double.valueOf(itemDetailsArrayList.get(position).getUNITARIO());
        total = Double.valueOf(itemDetailsArrayList.get(position).getTOTAL());

        holder.linea_detalle_pedido_1.setText(itemDetailsArrayList.get(position).getCODPROD());
        holder.linea_detalle_pedido_2.setText(itemDetailsArrayList.get(position).getPRODUCTO());
        holder.linea_detalle_pedido_3.setText(itemDetailsArrayList.get(position).getCANTIDAD());
        holder.linea_detalle_pedido_4.setText(itemDetailsArrayList.get(position).getPORDESCUENTO());
        holder.linea_detalle_pedido_5.setText(format1.format(unitario));
        holder.linea_detalle_pedido_6.setText(format.format(total));
        return convertView;
    }

    static class ViewHolder {
        TextView linea_detalle_pedido_1;
        TextView linea_detalle_pedido_2;
        TextView linea_detalle_pedido_3;
        TextView linea_detalle_pedido_4;
        TextView linea_detalle_pedido_5;
        TextView linea_detalle_pedido_6;
    }
}
