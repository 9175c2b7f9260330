/*
 * Sorts contacts by their stored sort letter and filters a contact list against typed search text.
 * compare puts "@" first, "#" last and orders every other letter as a plain string. filterData
 * turns the search text into its CharacterParser getSelling form when that is non-empty. It
 * matches the name against both the raw and the converted text, and matches mobile, work phone and
 * position against the raw text only. A map keyed by employee id keeps each contact in the result
 * at most once.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.util;

import android.text.TextUtils;

import com.garlerel.baseframe.utils.StringUtils;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.ContactEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinyinComparator implements Comparator<ContactEntity> {

	/**
	 * Equal letters are checked first, so two "@" or two "#" compare as 0. Examples: "@" vs "A"
	 * gives -1, "Z" vs "#" gives -1, "#" vs "@" gives 1, and "B" vs "A" falls through to compareTo
	 * and gives a positive value.
	 */
	@Override
	public int compare(ContactEntity o1, ContactEntity o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
	
	
	/**
	 * 根据输入框中的值来过滤数据
	 * 
	 * @param filterStr
	 */
	public static List<ContactEntity> filterData(String filterStr,List<ContactEntity> SourceDateList){
		// The result keeps the source list's order. A contact is added the first time any of its
		// four checks matches, and later matches for the same employee id are skipped.
		CharacterParser characterParser = CharacterParser.getInstance();
		List<ContactEntity> filterDateList = new ArrayList<ContactEntity>();
		Map<Long,ContactEntity> maps = new HashMap<>();
		String sourcefilterStr = filterStr;
		// The raw input stays in sourcefilterStr because the phone and position checks need the
		// text exactly as typed, not its getSelling form.
		String changeFilterStr = characterParser.getSelling(filterStr);
		if(!TextUtils.isEmpty(changeFilterStr)){
			filterStr = changeFilterStr;
		}
		// When the search text is empty, the caller's own list object is returned rather than a
		// new list, so changing the result also changes the source.
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = SourceDateList;
		}else{
			filterDateList.clear();
			for(ContactEntity sortModel: SourceDateList){
				String name = sortModel.getName();
				if(isMarchName(characterParser, name, sourcefilterStr, filterStr)){
					// Contacts that share an employee id are treated as one entry: only the first
					// one in source order is kept.
					if(!maps.containsKey(sortModel.getEmployeeId())){
						maps.put(sortModel.getEmployeeId(), sortModel);
						filterDateList.add(sortModel);
					}
				}
				if(isMarchTelephone(sortModel.getMobile(), sourcefilterStr)){
					if(!maps.containsKey(sortModel.getEmployeeId())){
						maps.put(sortModel.getEmployeeId(), sortModel);
						filterDateList.add(sortModel);
					}
				}
				if(isMarchWorkTelephone(sortModel.getTelephone(), sourcefilterStr)){
					if(!maps.containsKey(sortModel.getEmployeeId())){
						maps.put(sortModel.getEmployeeId(), sortModel);
						filterDateList.add(sortModel);
					}
				}
				
				if(isMarchPosition(sortModel.getPosition(), sourcefilterStr)){
					if(!maps.containsKey(sortModel.getEmployeeId())){
						maps.put(sortModel.getEmployeeId(), sortModel);
						filterDateList.add(sortModel);
					}
				}
				
			}

		}
		return filterDateList;
	}
	
	/**
	 * The name matches if any of six substring tests passes: the name, its getSelling form or its
	 * converterToFirstSpell form contains either the raw or the converted filter. The text passed
	 * to getSelling-form comparisons is lower-cased first.
	 */
	private static boolean isMarchName(CharacterParser characterParser,String name,String vorginFileStr,String filterStr){
		return name.indexOf(
			        filterStr.toString()) != -1  
			        || characterParser.getSelling(name).indexOf(  
			            filterStr.toString().toLowerCase()) != -1 
			        || name.indexOf(
					        vorginFileStr.toString()) != -1  
					        || characterParser.getSelling(name).indexOf(  
					            vorginFileStr.toString().toLowerCase()) != -1 
	        		|| CharacterParser.converterToFirstSpell(name).indexOf(vorginFileStr.toString()) != -1
	        		|| CharacterParser.converterToFirstSpell(name).indexOf(filterStr.toString()) != -1;
		
	}
	
	/**
	 * A null or empty number never matches. Otherwise this is a plain substring test, so "138"
	 * matches "13800001111".
	 */
	private static boolean isMarchTelephone(String telphone,String filterStr){
		if(!StringUtils.isEmpty(telphone)){
			return telphone.indexOf(filterStr.toString()) != -1;
		}
		
		return false;
	}
	
	private static boolean isMarchWorkTelephone(String workPhone,String filterStr){
		if(!StringUtils.isEmpty(workPhone)){
			return workPhone.indexOf(filterStr.toString()) != -1;
		}
		
		return false;
	}
	
	/**
	 * Same substring rule as the phone checks: a null or empty position returns false.
	 */
	private static boolean isMarchPosition(String postitions,String filterStr){
		if(!StringUtils.isEmpty(postitions)){
			return postitions.indexOf(filterStr.toString()) != -1;
		}
		
		return false;
	}

}
