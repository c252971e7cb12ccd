/*
 * Serializable bundle of board, standard and subject ids and names plus a server time, with public
 * fields and no methods.
 */
package com.cytavik.model;

import java.io.Serializable;

public class ParameterofQuizModel implements Serializable {
    public String board_id;
    public String board_name;
    public String standard_id;
    public String standard_name;
    public String subject_id;
    public String subject_name;
    public String server_time;

}
