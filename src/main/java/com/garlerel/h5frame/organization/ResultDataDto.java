/*
 * Each map in data holds Object values, so callers must cast the fields they read. The token
 * inherited from TokenDto pairs the result with the selection that produced it.
 */
package com.garlerel.h5frame.organization;

import com.garlerel.h5frame.util.TokenDto;

import java.util.HashMap;
import java.util.List;

/**
 * 员工选择结果：token 标识一次选择，data 为选中的员工（employeeId、accountId、name、fileUuid）。
 */
public class ResultDataDto extends TokenDto {

    private List<HashMap<String, Object>> data;

    public List<HashMap<String, Object>> getData() {
        return data;
    }

    public void setData(List<HashMap<String, Object>> data) {
        this.data = data;
    }
}
