/*
 * Lists downloaded exam files or folders and lets the user mark some of them for deletion. Each
 * File in testList has an EditCond at the same index, whose switchState is 0 outside edit mode, 1
 * when unmarked in edit mode and 2 when marked. setState(0) enters edit mode, updateView toggles
 * single rows, and setState(1) runs updateData. updateData deletes the marked entries from disk
 * and from both lists, resets their progress and reloads the pack list before every row returns to
 * 0.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.ListFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DeleteDataAdapter extends BaseAdapter{
    
	
    /**
     * Held by reference, so the removals in updateData also shrink the list the caller passed in.
     */
    private ArrayList<File> testList;
    private Context mContext;
    int state=1;
    private LayoutInflater mInflater;
    /**
     * Parallel to testList, with the same length and order; rebuilt by iniEdiCondList whenever the
     * file list is replaced.
     */
    private ArrayList<EditCond> ediCondList;
    private ZDBCet6Helper helper;
		
    public DeleteDataAdapter(Context context, ArrayList<File> testList) {
    	this.mContext = context;
    	this.testList=testList;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper=new ZDBCet6Helper(mContext);
       	iniEdiCondList();
    }
    
    
    /**
     * Creates one unmarked EditCond per file so ediCondList.get(pos) is valid for every row; an
     * empty file list gives an empty list.
     */
    public void iniEdiCondList()
	 {
		 ediCondList=new ArrayList<EditCond>();
		 for(int i=0;i<testList.size();i++)
		 {
			 EditCond mEditCond=new EditCond();
			 mEditCond.switchState=0;
			 ediCondList.add(mEditCond);
		 }
	 }

	/**
	 * Resets all marks but does not notify the view; rows change on the next notifyDataSetChanged.
	 */
	public void SetListData(ArrayList<File> teList)
	{
		testList=teList;
		iniEdiCondList();
	}
    
    @Override
    public int getCount() {
        return testList.size();
    }

    @Override
    public Object getItem(int position) {
        return testList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
	public View getView(int pos, View convertView, ViewGroup parent) {

	if (convertView == null) {
	    convertView = mInflater.inflate(R.layout.delete_test_in, null);
	}

	TextView name = (TextView) convertView
		.findViewById(R.id.delete_test_in_title_info);
	LinearLayout test_in_ll = (LinearLayout) convertView
		.findViewById(R.id.delete_test_in_relativlayout);
	ImageView deleteTest = (ImageView) convertView
		.findViewById(R.id.delete_data_in_delete);
 
	ImageView tvZip=(ImageView) convertView
			.findViewById(R.id.btn_data_in_zip);

  
	File file = testList.get(pos);


	// A name containing ".zip" is shown as is, with the zip icon; other entries get a title built
	// by getString.
	if(testList.get(pos).getName().contains(".zip"))
	{
		name.setText(testList.get(pos).getName());
		tvZip.setVisibility(View.VISIBLE);
	}
	else {
	   name.setText(getString(testList.get(pos)));
	   tvZip.setVisibility(View.GONE);
		
	}
	
	if(ediCondList.get(pos).switchState==0)
	{
	deleteTest.setVisibility(View.INVISIBLE);		
	}
	else
	{
		deleteTest.setVisibility(View.VISIBLE);
		if(ediCondList.get(pos).switchState==1)
		{
			deleteTest.setImageResource(R.drawable.rem_sn);
		}
		else
		{
			deleteTest.setImageResource(R.drawable.rem_sns);	
		}
	}

	return convertView;
	}
    
    /**
     * Builds a title from character positions: 0–3 are the year, 4–5 the month and a seventh
     * character the set number, then "试题" is appended. For example, "2013061" gives
     * "2013年06月第1套试题". A seven-character name containing "2016" gives "新题型模拟题第N套试题", except
     * "2016060", which gives "官方新题型样卷试题". Longer names get only year and month, and null gives
     * "不支持的类型" with no suffix.
     */
    public String getString(File file)
    {
    	String title="";
    	if(file!=null)
    	{
    		ListFileUtil.getDirSize(file);
    		if(file.getName().length()>=4)
			{
    		   String year=file.getName().substring(0, 4);
    		   title=year+"年";
    		   if(file.getName().length()>=6)
    		   {
    			   String month=file.getName().substring(4, 6);
        		   title=title+month+"月";
        		   if(file.getName().length()>=7)
            		{
        			  if(file.getName().length()==7)
        			  {
        				  if(!file.getName().contains("2016"))
        				  {
        					  String setNumber=file.getName().substring(6, 7);   
        					  title=title+"第"+setNumber+"套";
        					  
        				  }
        				  else{
        					
        					if(file.getName().equals("2016060"))
        					 title="官方新题型样卷";
        					else{
        					  String setNumber=file.getName().substring(6, 7);   
      					      title="新题型模拟题"+"第"+setNumber+"套";}
        					
           				  }    
                    		
            		 }
            		}
        		   else if(file.getName().length()>=10)
           		{
        			   if(file.getName().length()==10)
        			   {
        				   title=title+"第"+file.getName().substring(9)+"套";  
        			   }
           		}
    		    }
			}
    		title=title+"试题";
    		
    	}
    	else
    	{
    		title="不支持的类型";
    	}
    	
    	return title;	
    }

    /**
     * A row at 0, outside edit mode, is left unchanged, but the list still refreshes.
     */
    public void updateView(int position)
    {
          if(ediCondList.get(position).switchState==1)
          {
        	  ediCondList.get(position).switchState=2;
          }
          else if(ediCondList.get(position).switchState==2)
          {
        	  ediCondList.get(position).switchState=1;
          }
    	  
	      notifyDataSetChanged();
    } 
    
    /**
     * Walks both lists in step, relying on their equal lengths, and removes marked pairs through
     * the iterators so the indices stay aligned.
     */
    public void updateData()
    {
    	Iterator<File> iter = testList.iterator();
		Iterator<EditCond> iter2 = ediCondList.iterator();
		
		 while(iter2.hasNext()){
			    EditCond ediCond=iter2.next();
			    File file=iter.next();
			    if(ediCond.switchState==2)
			    {
			    	iter2.remove();
			    	iter.remove();
			    	deleteFile(file);
			    	helper.setProgress(file.getName(), 0, false);
				    // deleteFile deletes files and directories after their contents, so the top
				    // entry is only deleted here if it still remains.
				    file.delete();		
			    }	 
				  
		 }
		 // The old list object is emptied before it is replaced, so anything still holding it sees
		 // it empty; the new list is read after the deletions.
		 DataManager.Instance().packInfoList.clear();
		 DataManager.Instance().packInfoList=helper.getPackInfos();
    }
    
	/**
	 * Children go before their folder, since a non-empty folder is not deleted; a null from
	 * listFiles counts as no children. Failed deletes are ignored.
	 */
	public  void  deleteFile(File file)
	  {
		  //判断是否为文件夹
		  if(!file.isDirectory()){
		    file.delete();
		  }
		  else{
		    File [] files=file.listFiles();
		    for(int i=0;files!=null&&i<files.length;i++){
		      deleteFile(files[i]); //递归删除子项
		    }
		    file.delete();
		  }
		}
	
    /**
     * 1 deletes the marked rows through updateData before clearing the marks; values other than 0
     * and 1 only store the state and refresh.
     */
    public void setState(int state)
    {
    	this.state=state;
    	if(state==0)
		{
    		 for(int i=0;i<ediCondList.size();i++)
	 		 {
	 			 ediCondList.get(i).switchState=1;    			 
	 		 }
		}
		else if(state==1)
		{
    		updateData();
    		  for(int i=0;i<ediCondList.size();i++)
    		 {
    			 ediCondList.get(i).switchState=0;    			 
    		 }
		}  
    	notifyDataSetChanged();
    }
    
    public int getState()
    {
	return state;    	
    }
    
    
   
    class EditCond
	{
		public int switchState=0;
	}

}
